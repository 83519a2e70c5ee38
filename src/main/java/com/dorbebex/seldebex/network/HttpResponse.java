package com.dorbebex.seldebex.network;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Http response data, as HttpResponseFormatter fills it in.
 */
public class HttpResponse {
    private Response response;

    private Map<String, List<String>> headers;

    private int code;

    /**
     * Raw body text, when the body was read as text.
     */
    private String resString;

    /**
     * The parsed body: the result class, a File for downloads, bytes or the raw text.
     */
    private Object resObject;

    private Throwable throwable;

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResString() {
        return resString;
    }

    public void setResString(String resString) {
        this.resString = resString;
    }

    public Object getResObject() {
        return resObject;
    }

    public void setResObject(Object resObject) {
        this.resObject = resObject;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
