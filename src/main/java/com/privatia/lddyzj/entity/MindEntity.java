/*
 * Gson fills this nested bean from a notes reply: the top-level data object holds a second data
 * array, and each array element becomes one DataBean whose fields take the same-named JSON keys.
 * Only getters exist, so the values come solely from parsing.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the study notes list: data.data holds one page of notes.
 */
public class MindEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Gson leaves this null when the reply has no inner data array, so callers check it before
         * iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Every field is a String, so the server's values pass through as text; a key missing
             * from an element stays null.
             */
            private String id;
            private String title;
            private String fbsj;
            private String shzt;
            private String df;
            /**
             * "Y" when the note may still be edited.
             */
            private String sfbj;
            /**
             * Colour of the review state, "#RRGGBB".
             */
            private String color;
            private String lx;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFbsj() {
                return fbsj;
            }

            public String getShzt() {
                return shzt;
            }

            public String getDf() {
                return df;
            }

            public String getSfbj() {
                return sfbj;
            }

            public String getColor() {
                return color;
            }

            public String getLx() {
                return lx;
            }
        }
    }
}
