package com.obveria.data.cache;

/** Where an answer is taken from. */
public enum DataFormType {
	HTTP
}
