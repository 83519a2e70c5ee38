package com.ixlavik.framework.bean;

/**
 * The common result of a request: whether it succeeded and its message.
 */
public class ReturnEntity {
    private boolean success;

    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
