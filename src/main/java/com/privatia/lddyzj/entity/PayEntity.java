/*
 * Holds a response with status and a data object carrying sign and encryptBusiness as strings;
 * with no msg field, Gson ignores any msg key in the input.
 */
package com.privatia.lddyzj.entity;

public class PayEntity {

    private DataBean data;
    private String status;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sign;
        private String encryptBusiness;

        public String getEncryptBusiness() {
            return encryptBusiness;
        }

        public String getSign() {
            return sign;
        }

    }
}
