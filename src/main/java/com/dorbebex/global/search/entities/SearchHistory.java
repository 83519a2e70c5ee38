package com.dorbebex.global.search.entities;

import java.util.List;

/**
 * Reply of the search-history query: the keywords searched with this search id, newest first.
 */
public class SearchHistory extends SearchHistoryParser {
    private List<SearchHistoryItem> searchHistoryList;

    public List<SearchHistoryItem> getSearchHistoryList() {
        return searchHistoryList;
    }
}
