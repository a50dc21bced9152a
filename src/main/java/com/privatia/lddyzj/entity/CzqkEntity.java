package com.privatia.lddyzj.entity;

/**
 * Reply of CZQK: how many creations the user has in all (zs) and how many of them passed (tgs).
 */
public class CzqkEntity {

    private String msg;
    private String status;
    private DataBean data;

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
        private int zs;
        private int tgs;

        public int getZs() {
            return zs;
        }

        public int getTgs() {
            return tgs;
        }
    }
}
