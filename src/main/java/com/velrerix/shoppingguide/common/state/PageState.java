/*
 * One static, process-wide field; update simply overwrites it, with no thread coordination.
 */
package com.velrerix.shoppingguide.common.state;

/**
 * 记录当前显示的首页页面，"-1" 表示离开。
 */
public class PageState {

    public static String current = "-1";

    public static void update(String state) {
        current = state;
    }
}
