/*
 * Collects form fields, encodes each value as Base64, and joins them into a URL-encoded body. The
 * put overloads turn text, ints, files and streams into bytes and pass them to putBytes. toBody
 * then writes the pairs in insertion order, each key and value URL-encoded.
 */
package com.obveria.network.action;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters whose values are sent Base64-encoded: text as UTF-8, files and streams as their bytes.
 * A null value is not sent.
 */
public class Base64Prarams {
	/**
	 * LinkedHashMap keeps insertion order in the body. Putting a key again replaces its value but
	 * keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (value != null) {
			// Null values are skipped, so the key is left out of the body entirely.
			putBytes(key, value.getBytes(StandardCharsets.UTF_8));
		}
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, File file) throws FileNotFoundException {
		// A missing file throws before anything is stored for the key.
		put(key, new FileInputStream(file));
	}

	public void put(String key, InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			// Reads in chunks of 8192 bytes until read returns -1, so a stream of any length ends
			// up in memory whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			// A read failure is rethrown unchecked, and nothing is stored for the key.
			throw new IllegalStateException(e);
		}
		putBytes(key, out.toByteArray());
	}

	private void putBytes(String key, byte[] bytes) {
		// NO_WRAP leaves out line breaks. The Base64 text can still contain +, / and =, which
		// toBody escapes. For example, "hi" becomes "aGk=" and then "aGk%3D".
		params.put(key, Base64.encodeToString(bytes, Base64.NO_WRAP));
	}

	/** The application/x-www-form-urlencoded body. */
	public String toBody() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Puts '&' only between pairs. No fields give an empty body.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
