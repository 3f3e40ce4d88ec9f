/*
 * Lists three request kinds for HTTP calls: POST, GET and POST_FILE.
 */
package com.weldabex.qdjy.base;

/**
 * 请求方式：引用于http
 */
public enum RequestType {
    POST,
    GET,
    POST_FILE;
}
