/*
 * Holds one comment as three strings: the time it was added, its score and its content. It is
 * Serializable, so it can travel whole in an Intent or Bundle. The score stays text, so any
 * numeric use needs parsing by the caller.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 新增的评价：返回给广告详情页放在评价列表最前面
 */
public class CommentAddModel implements Serializable {
    private String add_time;
    private String score;
    private String content;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
