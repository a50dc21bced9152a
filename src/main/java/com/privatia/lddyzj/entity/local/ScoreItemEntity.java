package com.privatia.lddyzj.entity.local;

/**
 * A grid cell: an image, a title and an optional subtitle. A pic of 0 marks an empty cell.
 */
public class ScoreItemEntity {

    private int pic;
    private String title;
    private String subTitle;

    public ScoreItemEntity(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }

    public ScoreItemEntity(int pic, String title, String subTitle) {
        this.pic = pic;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
