package com.privatia.lddyzj.entity;

/**
 * A file to download: its name, its URL and, once downloaded, its local path.
 */
public class FileEntity {

    private String name;
    private String url;
    private String path;

    public FileEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
