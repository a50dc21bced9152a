package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the study material categories: data is the list.
 */
public class XxzlFlEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String mc;

        public DataBean() {
        }

        /**
         * A category made by the app (such as "all"), with no id.
         */
        public DataBean(String mc) {
            this.mc = mc;
        }

        public String getId() {
            return id;
        }

        public String getMc() {
            return mc;
        }
    }
}
