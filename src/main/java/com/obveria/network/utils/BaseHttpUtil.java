/*
 * Sends form text as a POST on a shared cached thread pool, parses the reply with fastjson into a
 * BaseJsonEntity, and posts the outcome to the main looper. On the main thread the handler gets
 * one of three outcomes. It gets success when the code is "200", the entity-taking failure for any
 * other code, or the reason-taking failure when the request or the parse threw. Then
 * onResponesefinish and onFinish follow in every case. Callers can therefore rely on onFinish to
 * know the call is over.
 */
package com.obveria.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters off the main thread and hands the JSON answer to the handler on the main thread.
 */
public class BaseHttpUtil {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void post(String url, HttpResponseHandler handler) {
		post(url, new Base64Prarams(), handler);
	}

	public static void post(final String url, final Base64Prarams params, final HttpResponseHandler handler) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				BaseJsonEntity entity = null;
				Throwable error = null;
				try {
					JSONObject json = JSON.parseObject(request(url, params.toBody()));
					entity = new BaseJsonEntity(json.getString("code"), json.getString("message"), json.getString("obj"));
				} catch (Exception e) {
					// Any exception lands here, whether it is a connect failure, a timeout, an
					// HTTP error or a null result from parsing an empty body. Entity then stays
					// null, which the main-thread step turns into the reason-taking failure.
					error = e;
				}
				final BaseJsonEntity answer = entity;
				final Throwable reason = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// A null handler still sends the request; only the delivery is skipped,
						// including both finish callbacks.
						if (handler == null) {
							return;
						}
						if (answer == null) {
							handler.onResponeseFail(reason, "网络连接失败");
						} else if ("200".equals(answer.getCode())) {
							handler.onResponeseSucess(200, answer);
						} else {
							handler.onResponeseFail(answer);
						}
						handler.onResponesefinish();
						handler.onFinish();
					}
				});
			}
		});
	}

	private static String request(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting gives up after 10 s and each read after 30 s; either timeout throws into the
		// catch in post.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return bytes.toString("UTF-8");
	}
}
