package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Reply of ZB_SJGZ_GZSC: the branch's work projects. xmId is a String, as ZbWorkActivity reads it
 * with getStringExtra.
 */
public class ZbGzscEntity {

    private String msg;
    private String status;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xmId;
        private String xmmc;

        public String getXmId() {
            return xmId;
        }

        public String getXmmc() {
            return xmmc;
        }
    }
}
