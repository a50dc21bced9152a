/*
 * Gson maps a payment reply onto two nested data levels: the outer object's data holds the array,
 * one DataBean per payment. Fields are read-only after parsing.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the dues records: data.data holds one page of payments.
 */
public class PaymentEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the reply lacks the array.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * All seven fields are Strings, so amounts and periods stay as the server's text and
             * no number parsing or formatting happens here.
             */
            private String zq;
            private String js;
            private String je;
            private String jfsj;
            private String zt;
            private String jfqsy;
            private String jfjzy;

            public String getZq() {
                return zq;
            }

            public String getJs() {
                return js;
            }

            public String getJe() {
                return je;
            }

            public String getJfsj() {
                return jfsj;
            }

            public String getZt() {
                return zt;
            }

            public String getJfqsy() {
                return jfqsy;
            }

            public String getJfjzy() {
                return jfjzy;
            }
        }
    }
}
