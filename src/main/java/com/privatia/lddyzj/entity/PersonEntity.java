/*
 * Holds a response: status plus a data object of flat string fields, one nested KnxxDateBean and
 * an ArrayList of BzcfDateBean rows. Getters return the stored objects themselves, so a caller
 * that changes the list from getBzcfDate changes this entity's list. Nothing but reflection-based
 * parsing sets the fields; a key missing from the input leaves its field null, including the
 * nested object and the list.
 */
package com.privatia.lddyzj.entity;

import java.util.ArrayList;

public class PersonEntity {

    private DataBean data;
    private String status;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every scalar here is a String, so a JSON number under one of these keys is accepted and kept
     * as its text; callers parse it themselves.
     */
    public static class DataBean {

        private String jfrq;
        /**
         * A single nested object, not a list; null when the input has no knxxDate key, so check it
         * before calling its getters.
         */
        private KnxxDateBean knxxDate;
        private String sfsm;
        private String sjh;
        private String sfzh;
        private String name;
        private String id;
        private String csrq;
        private String sfz;
        private String zbmc;
        private String jsxh;
        private String dzyj;
        private String xb;
        private String mz;
        private String dabh;
        private String dylx;
        private String zzsj;
        private String xl;
        private String byxx;
        private String rdsj;
        /**
         * Declared as ArrayList, so Gson creates an ArrayList for it; an empty JSON array gives an
         * empty list, an absent key gives null.
         */
        private ArrayList<BzcfDateBean> bzcfDate;

        public String getJfrq() {
            return jfrq;
        }

        public KnxxDateBean getKnxxDate() {
            return knxxDate;
        }

        public ArrayList<BzcfDateBean> getBzcfDate() {
            return bzcfDate;
        }

        public String getSfsm() {
            return sfsm;
        }

        public String getSjh() {
            return sjh;
        }

        public String getSfzh() {
            return sfzh;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getCsrq() {
            return csrq;
        }

        public String getSfz() {
            return sfz;
        }

        public String getZbmc() {
            return zbmc;
        }

        public String getJsxh() {
            return jsxh;
        }

        public String getDzyj() {
            return dzyj;
        }

        public String getXb() {
            return xb;
        }

        public String getMz() {
            return mz;
        }

        public String getDabh() {
            return dabh;
        }

        public String getDylx() {
            return dylx;
        }

        public String getZzsj() {
            return zzsj;
        }

        public String getXl() {
            return xl;
        }

        public String getByxx() {
            return byxx;
        }

        public String getRdsj() {
            return rdsj;
        }

        public static class KnxxDateBean {

            private String bfzc;
            private String knyy;
            private String djsj;

            public String getKnyy() {
                return knyy;
            }

            public String getBfzc() {
                return bfzc;
            }

            public String getDjsj() {
                return djsj;
            }
        }

        /**
         * One row of the bzcfDate array; each of its four fields is a string and is null when that
         * row lacks the key.
         */
        public static class BzcfDateBean {

            private String jlsj;
            private String jlnr;
            private String jllx;
            private String jljb;

            public String getJlsj() {
                return jlsj;
            }

            public String getJlnr() {
                return jlnr;
            }

            public String getJllx() {
                return jllx;
            }

            public String getJljb() {
                return jljb;
            }
        }
    }
}
