/*
 * Builds menu lists by putting an "全部" entry before the server's entries. The location version
 * also changes the child lists of the entities it is given.
 */
package com.obveria.laobencookers.utils;

import com.obveria.laobencookers.entity.IndexLocationCateEntity;
import com.obveria.laobencookers.entity.ServiceCateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类菜单数据：在服务器返回的分类前添加"全部"
 */
public class TabMenuUtil {
	private static final String ALL = "全部";

	/**
	 * 两级地区菜单：首项为"全部"地区(id "0")，有二级地区的一级地区在二级前添加"全部"(即该一级地区的 id)
	 */
	public static List<IndexLocationCateEntity> getIndexLocationListLevel2(List<IndexLocationCateEntity> list) {
		List<IndexLocationCateEntity> result = new ArrayList<IndexLocationCateEntity>();
		// Added before any input entries, so index 0 is always the all-districts entry with id
		// "0". An empty input gives a list of just that one entry.
		result.add(location("0"));
		for (IndexLocationCateEntity e : list) {
			// getSonCount treats a null child list as zero, so districts without children are
			// added unchanged.
			if (e.getSonCount() > 0) {
				List<IndexLocationCateEntity> child = new ArrayList<IndexLocationCateEntity>();
				// The input entity is modified in place. For example, A with id 5 and children B
				// and C becomes A with children 全部(5), B, C. Running the method twice on the same
				// objects adds a second 全部 child.
				child.add(location(e.getDistrict_id()));
				child.addAll(e.getChild());
				e.setChild(child);
			}
			result.add(e);
		}
		return result;
	}

	/**
	 * 服务分类：首项为"全部"(cat_id "0")
	 */
	public static List<ServiceCateEntity> getServiceCateList(List<ServiceCateEntity> list) {
		List<ServiceCateEntity> result = new ArrayList<ServiceCateEntity>();
		ServiceCateEntity all = new ServiceCateEntity();
		all.setCat_id("0");
		all.setCat_name(ALL);
		result.add(all);
		// The input list is copied after the 全部 entry, and the input list itself is left
		// unchanged.
		result.addAll(list);
		return result;
	}

	private static IndexLocationCateEntity location(String id) {
		IndexLocationCateEntity e = new IndexLocationCateEntity();
		e.setDistrict_id(id);
		e.setDistrict_name(ALL);
		return e;
	}
}
