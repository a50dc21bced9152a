/*
 * Mutable holder shaped as a msg/status/data envelope. Its data is one DataBean with the xmmc and
 * zbmc strings, the xmId and zbId ints and a list of TbxsBean rows. Every field is reached through
 * a plain getter and setter, so a new object has null strings, zero ints and a null list until
 * something sets them. Each TbxsBean can render itself through toString as a quoted, JSON-style
 * fragment.
 */
package com.privatia.lddyzj.entity;

import org.json.JSONObject;

import java.util.List;

public class ZbWorkFormEntity {

    private String msg;
    private DataBean data;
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

    /**
     * Static nested, so it can be built without an outer ZbWorkFormEntity instance.
     */
    public static class DataBean {

        private String xmmc;
        private String zbmc;
        private int xmId;
        private int zbId;
        /**
         * Stays null until setTbxs runs; the setter keeps the reference it is given, so later
         * changes the caller makes to that list show here too.
         */
        private List<TbxsBean> tbxs;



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

        public List<TbxsBean> getTbxs() {
            return tbxs;
        }

        public void setTbxs(List<TbxsBean> tbxs) {
            this.tbxs = tbxs;
        }

        public static class TbxsBean {

            /**
             * id and bz never appear in toString, so two rows that differ only in those fields
             * print the same.
             */
            private int id;
            private String tbx;
            private int xh;
            private String tbxnr;

            /**
             * Each fragment ends with a comma, so printouts of several rows placed back to back
             * read as a comma-separated run, with one comma left after the last row.
             */
            @Override
            public String toString() {
                // Every value is quoted and escaped, the int xh included. For example tbx "A", xh 2,
                // tbxnr "B" gives {"tbx":"A","xh":"2","tbxnr":"B"},. A null field prints as "null".
                return "{" +
                        "\"tbx\":" + JSONObject.quote(String.valueOf(tbx)) +
                        ",\"xh\":\"" + xh + "\"" +
                        ",\"tbxnr\":" + JSONObject.quote(String.valueOf(tbxnr)) +
                        "},";
            }

            private String bz;

            public String getTbxnr() {
                return tbxnr;
            }

            public void setTbxnr(String tbxnr) {
                this.tbxnr = tbxnr;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getBz() {
                return bz;
            }

            public void setBz(String bz) {
                this.bz = bz;
            }
        }
    }
}
