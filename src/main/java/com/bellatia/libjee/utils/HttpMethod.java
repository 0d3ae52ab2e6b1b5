package com.bellatia.libjee.utils;

/**
 * HTTP 메소드
 */
enum HttpMethod
{
/**
 * PUT is sent as POST and DELETE as GET.
 */
GET,
POST,
PUT,
DELETE,
}
