// Plain stand-in of the sign-in service: one button signs in the stand-in user of the API server's data file
// (stubs/server/mapi-data.json, users[0]) by storing its token, which LoginUtil.isLogin reads and
// ParamsUtil.buildParams adds to every request.
package com.velrerix.shoppingguide.page.personal.login;

import android.content.Context;
import android.os.Bundle;

import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.ui.activity.base.BaseActivity;
import com.velrerix.shoppingguide.util.common.LoginUtil;

/**
 * The button stores a fixed token under LoginUtil's preference key and returns RESULT_OK. No
 * credentials are asked for.
 */
public class UserLoginActivity extends BaseActivity {

    /** token of the stand-in user */
    public static final String STAND_IN_TOKEN = "tk-xiaoxue-1001";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_user_login).setOnClickListener(v -> {
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the token when this activity finishes.
            getSharedPreferences(LoginUtil.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(LoginUtil.KEY_TOKEN, STAND_IN_TOKEN).apply();
            setResult(RESULT_OK);
            finish();
        });
    }
}
