package com.dorbebex.global.search.entities;

/**
 * Result type of SearchHistoryRunnable; the history it posts is a SearchHistory.
 */
public class SearchHistoryParser {
}
