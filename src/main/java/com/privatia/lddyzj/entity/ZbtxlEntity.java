/*
 * Mutable holder shaped as a msg/status/data envelope whose data is a list of DataBean rows. Each
 * row has the int dyId and the strings xm, dfjz, dfzt, dyzt, sjh and dyztys. All fields go through
 * plain getters and setters, with no checks or conversion.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

public class ZbtxlEntity {

    private String msg;
    private String status;
    /**
     * Null until setData runs; the list reference is kept as passed.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created apart from any envelope.
     */
    public static class DataBean {

        /**
         * The only int field, so an unset row reports 0 here while its strings are null.
         */
        private int dyId;
        private String xm;
        private String dfjz;
        private String dfzt;
        private String dyzt;
        private String sjh;
        private String dyztys;

        public String getSjh() {
            return sjh;
        }

        public void setSjh(String sjh) {
            this.sjh = sjh;
        }

        public String getDyzt() {
            return dyzt;
        }

        public void setDyzt(String dyzt) {
            this.dyzt = dyzt;
        }

        public String getDfzt() {
            return dfzt;
        }

        public void setDfzt(String dfzt) {
            this.dfzt = dfzt;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getDfjz() {
            return dfjz;
        }

        public void setDfjz(String dfjz) {
            this.dfjz = dfjz;
        }

        public int getDyId() {
            return dyId;
        }

        public void setDyId(int dyId) {
            this.dyId = dyId;
        }

        public String getDyztys() {
            return dyztys;
        }

        public void setDyztys(String dyztys) {
            this.dyztys = dyztys;
        }
    }
}
