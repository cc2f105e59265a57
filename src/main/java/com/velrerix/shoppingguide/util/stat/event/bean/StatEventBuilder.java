package com.velrerix.shoppingguide.util.stat.event.bean;

import java.util.Map;

/**
 * 一条统计事件的内容。
 */
public class StatEventBuilder {

    private String action;
    private String label;
    private String position;
    private String mode;
    private Map<String, String> extra;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
