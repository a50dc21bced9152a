/*
 * Holds an int resourceId and two strings, all set once by the constructor and read back through
 * getters; nothing can change them afterwards.
 */
package com.privatia.lddyzj.entity;

public class ScoreRuleEntity {
    private int resourceId;
    private String title;
    private String score;

    public ScoreRuleEntity(int resourceId, String title, String score) {
        this.resourceId = resourceId;
        this.title = title;
        this.score = score;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

}
