/*
 * Carries all rounds plus the current round's id; IndexDdqPresenterImpl compares each round id
 * with it to choose the opening page.
 */
package com.velrerix.shoppingguide.page.index.ddq.bean;

import com.velrerix.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 全部场次与当前场次的 id。
 */
public class DdqRoundsBean {
    private String current_round;
    private List<RushBuyRoundBean> rounds;

    public String getCurrent_round() {
        return current_round;
    }

    public List<RushBuyRoundBean> getRounds() {
        return rounds;
    }
}
