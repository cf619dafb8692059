package com.seldenix.space.zh3721.propertycollage.bean;

/**
 * Envelope of the gateway API. code 2000 means the call went through (then status "OK" or
 * "ERROR" tells the outcome); data holds the payload as JSON text.
 */
public class GatewayReturnBean {
    private int code;
    private String status;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
