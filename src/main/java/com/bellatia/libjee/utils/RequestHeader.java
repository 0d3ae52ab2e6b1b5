/*
 * Immutable pair of an HTTP request header name and value, set once in the constructor and only
 * read afterwards.
 */
package com.bellatia.libjee.utils;

/**
 * HTTP 요청 헤더 이름과 값
 */
public class RequestHeader
{
	private final String key;
	private final String value;
	
	public RequestHeader(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
}
