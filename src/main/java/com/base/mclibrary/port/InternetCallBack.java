package com.base.mclibrary.port;

/** The outcome of a request: state true with the body, or false with the failure; mark tells requests apart. */
public interface InternetCallBack {
    void onGetting(Boolean state, String response, int mark);
}
