package com.privatia.lddyzj.entity;

import java.util.List;

/**
 * Gson bean of an article page: data.data holds the articles.
 */
public class ArticleListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticleEntity> data;

        public List<ArticleEntity> getData() {
            return data;
        }
    }
}
