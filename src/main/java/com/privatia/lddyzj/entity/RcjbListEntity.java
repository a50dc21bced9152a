package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of my briefings: data is the list.
 */
public class RcjbListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String mc;
        /**
         * Creation time, already formatted for display.
         */
        private String cjsj;
        /**
         * State text; one containing "未" may still be edited or deleted.
         */
        private String zt;
        /**
         * Colour of the state, "#RRGGBB".
         */
        private String ztys;

        public int getId() {
            return id;
        }

        public String getMc() {
            return mc;
        }

        public String getCjsj() {
            return cjsj;
        }

        public String getZt() {
            return zt;
        }

        public String getZtys() {
            return ztys;
        }
    }
}
