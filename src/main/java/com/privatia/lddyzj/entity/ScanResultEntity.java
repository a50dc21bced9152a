/*
 * Holds a response with msg, status and a data object of five strings exposed through getters
 * only. The fields are set only by reflection-based parsing, so data is null whenever the input
 * lacks a data key and callers must check it before reading the nested values.
 */
package com.privatia.lddyzj.entity;

public class ScanResultEntity {

    private DataBean data;
    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String hdmc;
        private String sfzh;
        private String dyzb;
        private String dyxm;
        private String sjh;

        public String getSjh() {
            return sjh;
        }

        public String getDyzb() {
            return dyzb;
        }

        public String getHdmc() {
            return hdmc;
        }

        public String getSfzh() {
            return sfzh;
        }

        public String getDyxm() {
            return dyxm;
        }


    }
}
