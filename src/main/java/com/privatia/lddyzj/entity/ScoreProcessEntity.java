/*
 * Holds three strings fixed at construction; with no setters an instance cannot change after being
 * built, so an update means creating a new one.
 */
package com.privatia.lddyzj.entity;

public class ScoreProcessEntity {
    private String data;
    private String content;
    private String score;

    public ScoreProcessEntity(String data, String content, String score) {
        this.data = data;
        this.content = content;
        this.score = score;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

}
