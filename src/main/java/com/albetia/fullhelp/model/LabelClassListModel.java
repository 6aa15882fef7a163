/*
 * Holds a label as two text fields, id and name, both starting empty; it is Serializable with no
 * declared serialVersionUID, so changing its fields alters the derived one.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 行业咨询的标签model
 */
public class LabelClassListModel implements Serializable{
    private String news_class_id = "";
    private String news_class_name = "";

    public String getNews_class_id() {
        return news_class_id;
    }

    public void setNews_class_id(String news_class_id) {
        this.news_class_id = news_class_id;
    }

    public String getNews_class_name() {
        return news_class_name;
    }

    public void setNews_class_name(String news_class_name) {
        this.news_class_name = news_class_name;
    }
}
