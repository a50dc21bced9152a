/*
 * Groups a titled section with its ArrayList of ItemEntity rows, each a name and content pair.
 * Both levels carry a boolean line flag, and which constructor is used decides its value.
 */
package com.privatia.lddyzj.entity.local;

import java.util.ArrayList;

/**
 * @description 作用: 我-列表数据
 */
public class PersonItemEntity {
    private String title;
    /**
     * Defaults to true; only the three-argument constructor can set it to false.
     */
    private boolean isLine = true;
    /**
     * Kept as passed, so edits to the caller's list show through getList.
     */
    private ArrayList<ItemEntity> list;

    public PersonItemEntity(String title, ArrayList<ItemEntity> list) {
        this.title = title;
        this.list = list;
    }

    public PersonItemEntity(String title, ArrayList<ItemEntity> list, boolean isLine) {
        this.title = title;
        this.list = list;
        this.isLine = isLine;
    }

    public boolean isLine() {
        return isLine;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ItemEntity> getList() {
        return list;
    }


    public static class ItemEntity {
        private String name;
        private String content;

        public boolean isNoLine() {
            return isNoLine;
        }

        /**
         * Defaults to false when the two-argument constructor is used, the opposite default from
         * the section-level isLine.
         */
        private boolean isNoLine;

        public ItemEntity(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public ItemEntity(String name, String content, boolean isNoLine) {
            this.name = name;
            this.content = content;
            this.isNoLine = isNoLine;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
