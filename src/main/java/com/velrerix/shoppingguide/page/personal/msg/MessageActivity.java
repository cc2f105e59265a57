/*
 * Message centre page that only supplies its title to TitlePageActivity, which it extends.
 */
package com.velrerix.shoppingguide.page.personal.msg;

import com.velrerix.shoppingguide.ui.activity.base.TitlePageActivity;

/**
 * 消息中心。
 */
public class MessageActivity extends TitlePageActivity {

    @Override
    protected String getPageTitle() {
        return "消息中心";
    }
}
