package com.bellatia.libjee.utils;

/**
 * 스레드 기반의 비동기 Http 클라이언트 클래스.
 */
public class AsyncHttp {
	
	String statusHeader;
	
	Thread thread = null;
	/**
	 * Starts true. post clears it, and HttpWorker sets it back under the thread's monitor.
	 */
	boolean cancelled = true;
	
	/**
	 * AsyncHttp 인스턴스를 새로 생성
	 */
	public AsyncHttp() {
		new ParamList();
		new ParamList();
	}
	
	/**
	 * 상태 코드가 포함된 HTTP 헤더 이름을 설정
	 * @param headerName 헤더 이름 String
	 */
	public void setStatusHeader(String headerName) {
		statusHeader = headerName;
	}
	
	/**
	 * A null or empty url returns at once without calling the callback.
	 */
	public void post(String url, RequestHeader[] headers, String body, HttpCallback callback) {
		if (url == null || url.length() == 0)
			return;
		thread = new Thread(new HttpWorker(this, url, HttpMethod.POST, headers, body, callback));
		cancelled = false;
		thread.start();
	}
}
