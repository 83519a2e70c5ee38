package com.dorbebex.global.search.entities;

/**
 * One hot search word offered on the search page.
 */
public class HotWord {
    private String word;

    public String getWord() {
        return word;
    }
}
