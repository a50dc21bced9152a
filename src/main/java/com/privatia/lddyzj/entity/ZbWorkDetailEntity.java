/*
 * Holds a response whose data object carries xmId, xmmc, zbId and zbmc with a list of SbxxsBean
 * rows beneath it. Each row repeats xmId, xmmc and zbId, so nothing here keeps a row consistent
 * with its parent. Every level has getters and setters, and setters store the given reference.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

public class ZbWorkDetailEntity {

    private DataBean data;
    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * The int ids default to 0 when the input lacks the key, the same value a real 0 would
         * give.
         */
        private int xmId;
        private String xmmc;
        private int zbId;
        private String zbmc;
        /**
         * Null when the input has no sbxxs key; an empty array gives an empty list.
         */
        private List<SbxxsBean> sbxxs;

        public String getXmmc() {
            return xmmc;
        }

        public void setXmmc(String xmmc) {
            this.xmmc = xmmc;
        }

        public String getZbmc() {
            return zbmc;
        }

        public void setZbmc(String zbmc) {
            this.zbmc = zbmc;
        }

        public int getXmId() {
            return xmId;
        }

        public void setXmId(int xmId) {
            this.xmId = xmId;
        }

        public int getZbId() {
            return zbId;
        }

        public void setZbId(int zbId) {
            this.zbId = zbId;
        }

        public List<SbxxsBean> getSbxxs() {
            return sbxxs;
        }

        public void setSbxxs(List<SbxxsBean> sbxxs) {
            this.sbxxs = sbxxs;
        }

        public static class SbxxsBean {

            private String tbxnr;
            private int xmId;
            private int id;
            private String tbx;
            private String tbpc;
            /**
             * tbsj is a long, so it must be a whole JSON number within long range; a missing key
             * leaves 0.
             */
            private long tbsj;
            private int tbr;
            private String xmmc;
            /**
             * These four are declared Object, so Gson picks the Java type from the JSON value: a
             * string stays a String, a number becomes a Double (5 reads as 5.0), an object becomes
             * a map, an array a list and null stays null. Callers must check the runtime type
             * before casting.
             */
            private Object zzmc;
            private Object zbmc;
            private Object tbrxm;
            private Object cs;
            private int zbId;
            /**
             * xh and the other int fields make Gson parsing fail if the input holds a non-numeric
             * string there.
             */
            private int xh;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTbr() {
                return tbr;
            }

            public void setTbr(int tbr) {
                this.tbr = tbr;
            }

            public int getZbId() {
                return zbId;
            }

            public void setZbId(int zbId) {
                this.zbId = zbId;
            }

            public int getXmId() {
                return xmId;
            }

            public void setXmId(int xmId) {
                this.xmId = xmId;
            }

            public String getXmmc() {
                return xmmc;
            }

            public void setXmmc(String xmmc) {
                this.xmmc = xmmc;
            }

            public String getTbx() {
                return tbx;
            }

            public void setTbx(String tbx) {
                this.tbx = tbx;
            }

            public int getXh() {
                return xh;
            }

            public void setXh(int xh) {
                this.xh = xh;
            }

            public String getTbxnr() {
                return tbxnr;
            }

            public void setTbxnr(String tbxnr) {
                this.tbxnr = tbxnr;
            }

            public String getTbpc() {
                return tbpc;
            }

            public void setTbpc(String tbpc) {
                this.tbpc = tbpc;
            }

            public long getTbsj() {
                return tbsj;
            }

            public void setTbsj(long tbsj) {
                this.tbsj = tbsj;
            }

            public Object getZzmc() {
                return zzmc;
            }

            /**
             * These setters accept any Object, so code can store a value of a different type than
             * parsing would produce.
             */
            public void setZzmc(Object zzmc) {
                this.zzmc = zzmc;
            }

            public Object getZbmc() {
                return zbmc;
            }

            public void setZbmc(Object zbmc) {
                this.zbmc = zbmc;
            }

            public Object getTbrxm() {
                return tbrxm;
            }

            public void setTbrxm(Object tbrxm) {
                this.tbrxm = tbrxm;
            }

            public Object getCs() {
                return cs;
            }

            public void setCs(Object cs) {
                this.cs = cs;
            }
        }
    }
}
