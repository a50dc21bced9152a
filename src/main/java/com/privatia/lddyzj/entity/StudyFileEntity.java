package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the study files: data is a list of groups, each with a title and its files.
 */
public class StudyFileEntity {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String mc;
            /**
             * Upload time, epoch milliseconds.
             */
            private long scsj;
            /**
             * Path of the file, relative to the base URL.
             */
            private String path;
            /**
             * name, type and locatePath are set by the app: the file name and extension taken
             * from path, and where the download was saved.
             */
            private String name;
            private String type;
            private String locatePath;

            public String getMc() {
                return mc;
            }

            public long getScsj() {
                return scsj;
            }

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setLocatePath(String locatePath) {
                this.locatePath = locatePath;
            }
        }
    }
}
