/*
 * Holds one keyword string, which is null until setKeyWords is called.
 */
package com.albetia.fullhelp.model;

/**
 * A keyword of the search history.
 */
public class KeyWordsModel {
    private String keyWords;

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
