package com.dtk.lib_base;

/**
 * 页面之间传递 Bundle 参数所用的键。
 */
public class BundleKeys {

    /**
     * Key of the Serializable bean extra handed from one page to the next.
     */
    public static final String BEAN = "bean";
}
