/*
 * Holds a response: msg, status and a data object pairing one RcjbBean record with a list of
 * LxsBean rows. Unlike most response classes here, every level has setters as well as getters, so
 * code can build or change an instance directly as well as have it filled by reflection-based
 * parsing. Setters store the given reference, so a list passed to setLxs stays shared with the
 * caller.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

public class RcjbDetailEntity {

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
         * Null when the input has no lxs key; an empty array gives an empty list.
         */
        private List<LxsBean> lxs;
        private RcjbBean rcjb;

        public RcjbBean getRcjb() {
            return rcjb;
        }

        public void setRcjb(RcjbBean rcjb) {
            this.rcjb = rcjb;
        }

        public List<LxsBean> getLxs() {
            return lxs;
        }

        public void setLxs(List<LxsBean> lxs) {
            this.lxs = lxs;
        }

        public static class LxsBean {

            /**
             * The upper-case names must match the input keys exactly, since Gson maps by field
             * name and DJHD would not read a key spelled djhd.
             */
            private String DJHD;
            private String ZBFC;

            public String getDJHD() {
                return DJHD;
            }

            public void setDJHD(String DJHD) {
                this.DJHD = DJHD;
            }

            public String getZBFC() {
                return ZBFC;
            }

            public void setZBFC(String ZBFC) {
                this.ZBFC = ZBFC;
            }
        }

        public static class RcjbBean {

            private String jbmc;
            private String jbnr;
            private String jblx;
            /**
             * sjsj and cjsj are longs, so a missing key leaves 0 and a fractional or out-of-range
             * JSON number fails to parse; sjsjStr is a separate text field that nothing here
             * derives from sjsj.
             */
            private long sjsj;
            /**
             * id is an int, so it also defaults to 0 when absent, which code cannot tell apart
             * from a real 0.
             */
            private int id;
            private long cjsj;
            private String zt;
            private String shyj;
            private String ztmc;
            private String sjsjStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getJbmc() {
                return jbmc;
            }

            public void setJbmc(String jbmc) {
                this.jbmc = jbmc;
            }

            public String getJbnr() {
                return jbnr;
            }

            public void setJbnr(String jbnr) {
                this.jbnr = jbnr;
            }

            public String getJblx() {
                return jblx;
            }

            public void setJblx(String jblx) {
                this.jblx = jblx;
            }

            public long getSjsj() {
                return sjsj;
            }

            public void setSjsj(long sjsj) {
                this.sjsj = sjsj;
            }

            public long getCjsj() {
                return cjsj;
            }

            public void setCjsj(long cjsj) {
                this.cjsj = cjsj;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getShyj() {
                return shyj;
            }

            public void setShyj(String shyj) {
                this.shyj = shyj;
            }

            public String getZtmc() {
                return ztmc;
            }

            public void setZtmc(String ztmc) {
                this.ztmc = ztmc;
            }

            public String getSjsjStr() {
                return sjsjStr;
            }

            public void setSjsjStr(String sjsjStr) {
                this.sjsjStr = sjsjStr;
            }
        }
    }
}
