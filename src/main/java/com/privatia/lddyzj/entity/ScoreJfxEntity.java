package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the points rules: data is the list of rules and their points.
 */
public class ScoreJfxEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String jfnr;
        private String fz;

        public String getJfnr() {
            return jfnr;
        }

        public String getFz() {
            return fz;
        }
    }
}
