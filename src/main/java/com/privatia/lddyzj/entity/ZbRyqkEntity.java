/*
 * Gson parses the whole reply here, keeping msg and status beside data; ZbFragment reads only
 * data, fills its two names from it and feeds ryfl into the count grid.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Reply of ZB_SJGZ_ZBRY: the branch name, the user's name and the count of members in each
 * category.
 */
public class ZbRyqkEntity {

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
        private String zbmc;
        private String xm;
        /**
         * Null when absent; ZbFragment checks before copying.
         */
        private List<RyflBean> ryfl;

        public String getZbmc() {
            return zbmc;
        }

        public String getXm() {
            return xm;
        }

        public List<RyflBean> getRyfl() {
            return ryfl;
        }

        public static class RyflBean {
            private String flmc;
            /**
             * An int, so Gson leaves 0 when the key is missing; the grid shows it as text via rs +
             * "".
             */
            private int rs;

            public String getFlmc() {
                return flmc;
            }

            public int getRs() {
                return rs;
            }
        }
    }
}
