package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the activity list: data.data holds one page of activities.
 */
public class ActivityEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String nd;
            private String name;
            private String hdsj;
            private String hddd;
            private String hdjs;
            /**
             * Signed-up and maximum head counts; a sign-up is refused when ybmrs >= zdrs.
             */
            private int ybmrs;
            private int zdrs;
            /**
             * Button state: "0" sign up, "1" sign in (or ask leave), "2" sign out, "3" ended.
             */
            private String anzt;

            public String getId() {
                return id;
            }

            public String getNd() {
                return nd;
            }

            public String getName() {
                return name;
            }

            public String getHdsj() {
                return hdsj;
            }

            public String getHddd() {
                return hddd;
            }

            public String getHdjs() {
                return hdjs;
            }

            public int getYbmrs() {
                return ybmrs;
            }

            public int getZdrs() {
                return zdrs;
            }

            public String getAnzt() {
                return anzt;
            }
        }
    }
}
