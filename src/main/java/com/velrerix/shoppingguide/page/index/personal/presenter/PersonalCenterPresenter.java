/*
 * initPage wires the entries once. refreshPage loads the user data, and refreshModules loads the
 * module grids.
 */
package com.velrerix.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    /** 各入口的点击 */
    void initPage();

    /** 登录用户的昵称、签到、积分与预估收益；未登录时显示登录/注册 */
    void refreshPage();

    /** 工具、活动与配置活动模块 */
    void refreshModules();
}
