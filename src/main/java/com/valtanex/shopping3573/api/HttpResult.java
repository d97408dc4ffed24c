package com.valtanex.shopping3573.api;

/**
 * The server's envelope: code 200 with data, or another code with the message to show.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
