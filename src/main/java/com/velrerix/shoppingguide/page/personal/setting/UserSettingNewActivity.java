/*
 * Settings page that only supplies its title to TitlePageActivity, which it extends.
 */
package com.velrerix.shoppingguide.page.personal.setting;

import com.velrerix.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 设置。
 */
public class UserSettingNewActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "设置";
    }
}
