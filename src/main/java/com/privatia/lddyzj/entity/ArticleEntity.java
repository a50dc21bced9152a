/*
 * Holds one record as flat strings; unlike the response classes beside it, it has no status or msg
 * field. With getters only and no constructor, its fields are set by reflection-based parsing, and
 * a key absent from the input leaves its field null, so callers check each value before use.
 */
package com.privatia.lddyzj.entity;

public class ArticleEntity {

    private String fmPath;
    /**
     * creatDate must be spelled exactly like the input key, since Gson maps by field name.
     */
    private String creatDate;
    private String focusPic;
    private String id;
    private String title;
    private String pubDate;
    private String fbsj;
    private String typesetting;
    private String content;
    private String videoPath;
    private String subtitle;
    private String lx;
    private String wzStatus;
    public String getWzStatus() {
        return wzStatus;
    }

    public String getFmPath() {
        return fmPath;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getContent() {
        return content;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getSubtitle() {
        return subtitle;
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

    public String getFbsj() {
        return fbsj;
    }

    public String getLx() {
        return lx;
    }

    public String getFocusPic() {
        return focusPic;
    }

    public String getTypesetting() {
        return typesetting;
    }

}
