package com.velrerix.shoppingguide.ui.activity.base;

/**
 * 承载碎片分页（标签 + ViewPager）页面的 Activity 基类。
 */
public abstract class BaseFgActivity extends BaseActivity {
}
