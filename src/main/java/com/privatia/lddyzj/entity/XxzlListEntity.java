/*
 * Holds a response whose data is a list of DataBean rows, each mixing strings with the int fields
 * zlId and ydys. Both levels have setters, so code can change a row after parsing, and rows are
 * Serializable so one can be handed on through Java serialization.
 */
package com.privatia.lddyzj.entity;

import java.io.Serializable;
import java.util.List;

public class XxzlListEntity {

    private String msg;
    private String status;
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
     * No serialVersionUID is declared, so Java computes one from the class shape and changing the
     * fields makes earlier serialized rows unreadable; every field is a String or int, so nothing
     * else needs to be Serializable.
     */
    public static class DataBean implements Serializable{

        private String jj;
        /**
         * flmc has a getter but no setter, so only parsing can fill it.
         */
        private String flmc;
        private String xxjd;
        private String gxsj;
        private String zldz;
        private String mc;
        private int zlId;
        private int ydys;

        public String getFlmc() {
            return flmc;
        }

        public String getJj() {
            return jj;
        }

        public void setJj(String jj) {
            this.jj = jj;
        }

        public String getZldz() {
            return zldz;
        }

        public void setZldz(String zldz) {
            this.zldz = zldz;
        }



        public String getXxjd() {
            return xxjd;
        }

        public void setXxjd(String xxjd) {
            this.xxjd = xxjd;
        }

        public int getZlId() {
            return zlId;
        }

        public void setZlId(int zlId) {
            this.zlId = zlId;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }



        public String getGxsj() {
            return gxsj;
        }

        public void setGxsj(String gxsj) {
            this.gxsj = gxsj;
        }

        public int getYdys() {
            return ydys;
        }

        public void setYdys(int ydys) {
            this.ydys = ydys;
        }
    }
}
