/*
 * Holds a response whose data object carries a string dyjf and two lists of rows, WsdxBean and
 * XdwzBean. The row types differ: WsdxBean has pubDate and focusPic, while XdwzBean has fbsj and
 * no picture field. All fields are read through getters only.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

public class SchoolEntity {

    private DataBean data;
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * When built through its no-argument constructor dyjf starts as "0", so an input without
         * that key still yields "0"; either list stays null if its key is absent.
         */
        private String dyjf = "0";
        private List<WsdxBean> wsdx;
        private List<XdwzBean> xdwz;

        public List<WsdxBean> getWsdx() {
            return wsdx;
        }

        public List<XdwzBean> getXdwz() {
            return xdwz;
        }

        public String getDyjf() {
            return dyjf;
        }

        public static class WsdxBean {

            private String id;
            private String lx;
            private String pubDate;
            private String title;
            private String focusPic;

            public String getLx() {
                return lx;
            }

            public String getFocusPic() {
                return focusPic;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPubDate() {
                return pubDate;
            }


        }

        public static class XdwzBean {

            private String id;
            private String lx;
            private String fbsj;
            private String title;

            public String getLx() {
                return lx;
            }


            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFbsj() {
                return fbsj;
            }

        }
    }
}
