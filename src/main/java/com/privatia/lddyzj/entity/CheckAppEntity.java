/*
 * Holds a response with status, msg and a data object of three strings read through getters only;
 * data is null when the parsed input has no data key, so check it before calling getBbh,
 * getDownloadUrl or getGxnr.
 */
package com.privatia.lddyzj.entity;

public class CheckAppEntity {

    private DataBean data;
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String bbh;
        private String downloadUrl;
        private String gxnr;

        public String getBbh() {
            return bbh;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getGxnr() {
            return gxnr;
        }
    }
}
