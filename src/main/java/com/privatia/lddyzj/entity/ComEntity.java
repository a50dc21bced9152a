/*
 * Holds a flat response of five strings; unlike sibling classes, data is a plain String, so a JSON
 * object under that key fails Gson parsing.
 */
package com.privatia.lddyzj.entity;

public class ComEntity {

    private String fileType;
    private String url;
    private String msg;
    private String status;
    private String data;

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
