package com.bellatia.libjee.utils;

/**
 * HTTP 상태 코드
 */
public enum HttpNotifyCode
{
/** 성공 */
HttpNotifyCode_Success,
/** 파일을 찾지 못함 */
HttpNotifyCode_FileNotFound,
/** 네트워크 연결 실패 */
HttpNotifyCode_NetworkFail,
/** 인증 헤더를 찾지 못함 */
HttpNotifyCode_NoAuthFound,
/** 취소 됨 */
HttpNotifyCode_Cancel,
}
