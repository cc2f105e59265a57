/*
 * Half-price schedule holding the round list and the current round, readable through getters only.
 */
package com.velrerix.shoppingguide.page.mrbj.bean;

import com.velrerix.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 每日半价的场次，current 为当前场次的序号。
 */
public class HalfFareRoundsBean {

    private int current;
    private List<RushBuyRoundBean> rounds;

    public int getCurrent() {
        return current;
    }

    public List<RushBuyRoundBean> getRounds() {
        return rounds;
    }
}
