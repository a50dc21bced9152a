/*
 * Holds a flat response of six strings with getters only; names such as access_token keep their
 * underscores because Gson by default maps each JSON key to the identically named field, and
 * invalid_time stays text.
 */
package com.privatia.lddyzj.entity;

public class LoginEntity {

    private String dyId;
    private String access_token;
    private String refresh_token;
    private String invalid_time;
    private String status;
    private String msg;

    public String getDyId() {
        return dyId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

}
