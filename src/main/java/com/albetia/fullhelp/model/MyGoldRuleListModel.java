/*
 * Holds one rule entry: a name, an id and a point value, all stored as Strings that start as null.
 */
package com.albetia.fullhelp.model;

public class MyGoldRuleListModel {
    private String rule_name;
    /**
     * point is text, so adding or comparing points means parsing it first.
     */
    private String point;
    private String rule_id;

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRule_id() {
        return rule_id;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }
}
