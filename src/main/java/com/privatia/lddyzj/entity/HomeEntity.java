package com.privatia.lddyzj.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bean of the home page: points, catalog tabs, notices, featured articles and the grey flag.
 */
public class HomeEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private String grjf;
        private List<LmListBean> lmList;
        private ArrayList<TzlbsListBean> tzlbs;
        private List<JdwzListBean> jdwzList;
        /**
         * "Y" shows the whole screen in grey.
         */
        private String sfhs;

        public String getGrjf() {
            return grjf;
        }

        public List<LmListBean> getLmList() {
            return lmList;
        }

        public ArrayList<TzlbsListBean> getTzlbs() {
            return tzlbs;
        }

        public List<JdwzListBean> getJdwzList() {
            return jdwzList;
        }

        public String getSfhs() {
            return sfhs;
        }

        /**
         * A catalog tab.
         */
        public static class LmListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A notice in the scrolling text.
         */
        public static class TzlbsListBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * A featured article in the banner; focusPic is relative to the image base URL.
         */
        public static class JdwzListBean {

            private String id;
            private String title;
            private String focusPic;
            private String lx;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFocusPic() {
                return focusPic;
            }

            public String getLx() {
                return lx;
            }
        }
    }
}
