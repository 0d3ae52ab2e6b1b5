package com.bellatia.libjee.utils;

/**
 * HTTP 요청 콜백 핸들러 인터페이스
 */
public interface HttpCallback
{
	/**
	 * HTTP 통신 결과시 호출
	 * @param code HTTP Response 체크용 성공/실패
	 * @param statusCode 서버 응답코드
	 * @param result 통신 결과 데이터
	 */
	void onResult(HttpNotifyCode code, int statusCode, String result);
}
