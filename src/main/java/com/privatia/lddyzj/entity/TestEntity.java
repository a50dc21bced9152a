/*
 * Gson maps a tests reply through two nested data levels, the outer data object holding the array
 * with one DataBean per test; every field is a String exposed by a getter only.
 */
package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the online tests: data.data holds one page of tests.
 */
public class TestEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the array is absent.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String name;
            private String descn;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescn() {
                return descn;
            }
        }
    }
}
