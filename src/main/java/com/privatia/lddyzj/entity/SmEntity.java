package com.privatia.lddyzj.entity;

/**
 * Gson bean of a self scan check, both keys at the top level: showMsg is the text to show, sfzx
 * "Y" when the sign-in or sign-out may go ahead.
 */
public class SmEntity {

    private String showMsg;
    private String sfzx;

    public String getShowMsg() {
        return showMsg;
    }

    public String getSfzx() {
        return sfzx;
    }
}
