/*
 * Envelope most ApiService calls return; callers test getStatus against 0 and getData for null
 * before use.
 */
package com.dtk.lib_base.entity;

/**
 * 接口统一的应答：status 为 0 表示成功，data 为内容。
 */
public class BaseResult<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
