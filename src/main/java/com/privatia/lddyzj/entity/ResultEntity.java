/*
 * Gson maps a results reply through two nested data levels: the outer data object holds the array,
 * each element one DataBean. The bean only exposes getters, so its values are exactly what was
 * parsed.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the test results: data.data holds one page of results.
 */
public class ResultEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the reply carries no inner array.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Kept as a String: Gson reads either a JSON number or a string here as text, and an
             * absent score stays null rather than failing to parse.
             */
            private String score;
            private String paperName;
            /**
             * "0" (or empty) while the test is not finished.
             */
            private String examState;
            private String startDate;
            private String submitDate;
            private String judgerDate;
            private String examThemeId;

            public String getScore() {
                return score;
            }

            public String getPaperName() {
                return paperName;
            }

            public String getExamState() {
                return examState;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getSubmitDate() {
                return submitDate;
            }

            public String getJudgerDate() {
                return judgerDate;
            }

            public String getExamThemeId() {
                return examThemeId;
            }
        }
    }
}
