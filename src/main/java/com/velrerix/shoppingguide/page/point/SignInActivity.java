/*
 * Daily check-in page that only supplies its title to TitlePageActivity.
 */
package com.velrerix.shoppingguide.page.point;

import com.velrerix.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 签到页。
 */
public class SignInActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "每日签到";
    }
}
