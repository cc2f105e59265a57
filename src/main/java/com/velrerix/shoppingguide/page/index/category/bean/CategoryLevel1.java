/*
 * Holds a first-level category's name, image and its list of second-level entries, each with a
 * name, image and goods-collection tag. The fields have only getters and no setters. Serializable
 * lets the whole tree travel in a fragment's Bundle arguments.
 */
package com.velrerix.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类及其二级分类；image 不为空时标签带图。
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<Level2> sub;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * CategoryLevel2Fg uses this list without a null check, so it must be non-null there.
     */
    public List<Level2> getSub() {
        return sub;
    }

    /** 二级分类：tag 是它的商品集合 */
    public static class Level2 implements Serializable {
        private String name;
        private String image;
        private String tag;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }
    }
}
