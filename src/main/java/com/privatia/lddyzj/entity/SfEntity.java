package com.privatia.lddyzj.entity;

/**
 * Gson bean of the user's identity: data.yhsf is the role (StaticDateUtils.SP_ZBSJ for a branch
 * secretary).
 */
public class SfEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String yhsf;

        public String getYhsf() {
            return yhsf;
        }
    }
}
