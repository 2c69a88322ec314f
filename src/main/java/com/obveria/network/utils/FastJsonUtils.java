package com.obveria.network.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson helpers for the obj of an answer.
 */
public class FastJsonUtils {
	/** The rows of a JSON array; an empty list for null, empty or non-array text. */
	public static <T> List<T> getObjectsList(String json, Class<T> cls) {
		List<T> list = null;
		try {
			list = JSON.parseArray(json, cls);
		} catch (RuntimeException e) {
			// not an array: no rows
		}
		return list == null ? new ArrayList<T>() : list;
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	/** The value of key in a JSON object as text, null when absent. */
	public static String getStr(String json, String key) {
		JSONObject object = JSON.parseObject(json);
		return object == null ? null : object.getString(key);
	}
}
