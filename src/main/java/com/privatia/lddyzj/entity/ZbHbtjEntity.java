package com.privatia.lddyzj.entity;

/**
 * Gson bean of a work project's report counts (this month, this year, in all) with the branch and
 * project names.
 */
public class ZbHbtjEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int month;
        private int year;
        private int zs;
        private String zbmc;
        private String xmmc;

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public int getZs() {
            return zs;
        }

        public String getZbmc() {
            return zbmc;
        }

        public String getXmmc() {
            return xmmc;
        }
    }
}
