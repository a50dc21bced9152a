/*
 * Holds a response wrapping a data object of five strings, read through getters only.
 */
package com.privatia.lddyzj.entity;

public class MyScoreEntity {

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

        private String wzs;
        private String isNull;
        /**
         * When the object is built through its no-argument constructor zjf starts as "0", so an
         * input without that key still yields "0" instead of null.
         */
        private String zjf ="0";
        private String xxsc;
        private String wzjf;

        public String getWzs() {
            return wzs;
        }

        public String getIsNull() {
            return isNull;
        }

        public String getZjf() {
            return zjf;
        }

        public String getXxsc() {
            return xxsc;
        }

        public String getWzjf() {
            return wzjf;
        }
    }
}
