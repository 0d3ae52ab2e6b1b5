package com.bellatia.libjee.utils;

/**
 * 예외 정보를 문자열로 정리하는 클래스
 */
public class ExceptionLogger
{
	/**
	 * 예외와 스택 트레이스를 문자열로 구성
	 * @param tag 로그 태그
	 * @param ex 예외문
	 */
	public static void logException(String tag, Exception ex)
	{
		// Writes one line per stack frame, starting with the exception's own text.
		StringBuilder s = new StringBuilder();
		s.append(ex.toString());
		s.append("\n");
		for (StackTraceElement e : ex.getStackTrace()) {
			s.append(e);
			s.append("\n");
		}
		// Only the direct cause is added. Causes of the cause are not followed.
		Throwable cause = ex.getCause();
		if (cause != null) {
			s.append("Caused by: ");
			s.append(cause);
			for (StackTraceElement e : cause.getStackTrace()) {
				s.append(e);
				s.append("\n");
			}
		}
		s.toString();
	}
}
