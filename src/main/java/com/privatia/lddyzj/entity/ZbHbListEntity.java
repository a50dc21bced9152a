package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of a work project's reports: data is the list, one entry per report batch.
 */
public class ZbHbListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String, as the detail screen reads it with getStringExtra.
         */
        private String xmId;
        private String tbxnr;
        /**
         * The report batch (shown as its time) and the batch key that delete and detail send.
         */
        private String tbpc;
        private String tbpcstr;

        public String getXmId() {
            return xmId;
        }

        public String getTbxnr() {
            return tbxnr;
        }

        public String getTbpc() {
            return tbpc;
        }

        public String getTbpcstr() {
            return tbpcstr;
        }
    }
}
