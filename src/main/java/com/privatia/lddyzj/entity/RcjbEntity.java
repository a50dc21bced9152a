package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of the briefings grid: data.jbData holds the briefings, data.sfxsbtn is "Y" when the
 * user may manage them.
 */
public class RcjbEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<JbDataBean> jbData;
        private String sfxsbtn;

        public List<JbDataBean> getJbData() {
            return jbData;
        }

        public String getSfxsbtn() {
            return sfxsbtn;
        }

        public static class JbDataBean {

            private String mc;
            private String flmc;
            /**
             * Path of the briefing's PDF, relative to the base URL.
             */
            private String zldz;

            public String getMc() {
                return mc;
            }

            public String getFlmc() {
                return flmc;
            }

            public String getZldz() {
                return zldz;
            }
        }
    }
}
