package com.seldenix.space.zh3721.propertycollage.bean;

/**
 * Envelope of the classic API. status is "OK" or "ERROR"; message often holds nested JSON text
 * and rows a JSON array as text (fastjson turns a nested object or array into its JSON text).
 */
public class ApiBean {
    private String status;
    private String message;
    private String rows;
    private int total;
    private int code;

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

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
