package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the points records: data is the list of records.
 */
public class ScoreJlEnity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String jfxmc;
        /**
         * Time of the record, epoch milliseconds.
         */
        private long jfsj;
        private String fz;

        public String getJfxmc() {
            return jfxmc;
        }

        public long getJfsj() {
            return jfsj;
        }

        public String getFz() {
            return fz;
        }
    }
}
