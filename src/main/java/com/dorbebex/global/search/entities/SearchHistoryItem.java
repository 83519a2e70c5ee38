package com.dorbebex.global.search.entities;

/**
 * One keyword of the search history.
 */
public class SearchHistoryItem {
    public String keyword;
}
