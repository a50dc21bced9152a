/*
 * Holds a response of status, msg and a nested data object of detail fields. Every field is
 * private with only a getter, so values arrive only through reflection-based parsing such as the
 * Gson instance the base classes create, which by default matches each JSON key to the identically
 * named field.
 */
package com.privatia.lddyzj.entity;

public class ArticleDetailEntity {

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

        /**
         * jfsj is the only int: a missing key leaves 0, and a non-numeric value makes Gson parsing
         * fail.
         */
        private int jfsj;
        private String sfjf;
        private String video;
        private String xdwzzt;
        private String sfxs;
        private String xdwznr;
        private String xdwzbt;
        private String zcsj;
        private String zdsj;
        private String url;

        public int getJfsj() {
            return jfsj;
        }

        public String getSfjf() {
            return sfjf;
        }

        public String getVideo() {
            return video;
        }

        public String getXdwzzt() {
            return xdwzzt;
        }

        public String getSfxs() {
            return sfxs;
        }

        public String getXdwznr() {
            return xdwznr;
        }

        public String getXdwzbt() {
            return xdwzbt;
        }

        public String getZcsj() {
            return zcsj;
        }

        public String getZdsj() {
            return zdsj;
        }

        public String getUrl() {
            return url;
        }
    }
}
