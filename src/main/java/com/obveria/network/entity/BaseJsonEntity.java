/*
 * Holds the three fields of one server answer, set once by the constructor with no setters; obj
 * stays raw text for callers to parse.
 */
package com.obveria.network.entity;

/**
 * A server answer: {"code":"200","message":"...","obj":...}, obj kept as JSON text.
 */
public class BaseJsonEntity {
	private String code;
	private String message;
	private String obj;

	public BaseJsonEntity(String code, String message, String obj) {
		this.code = code;
		this.message = message;
		this.obj = obj;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getObj() {
		return obj;
	}
}
