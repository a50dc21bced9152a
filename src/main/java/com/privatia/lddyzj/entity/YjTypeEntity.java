package com.privatia.lddyzj.entity;

/**
 * A type to choose from (feedback or briefing type): its key, its label and whether it is picked.
 * The screens fill it from the server's key/value object.
 */
public class YjTypeEntity {

    public static class DataBean {

        private String key;
        private String value;
        private boolean sel;

        public DataBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
