package com.base.mclibrary.bean;

/** A server answer: code 0 is success, msg carries the payload or the reason. */
public class BaseModel<T> {
    public int code;
    public T msg;
}
