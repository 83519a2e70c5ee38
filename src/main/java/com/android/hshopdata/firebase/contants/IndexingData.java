package com.android.hshopdata.firebase.contants;

/**
 * An entry for the on-device app index: title, text, keyword and an optional link.
 */
public class IndexingData {

    private String title;
    private String comment;
    private String keyWord;
    private String url;

    /**
     * An entry for a searched word: the word is its title, text and keyword; it has no link.
     */
    public static IndexingData instanceOfKeyWord(String word) {
        IndexingData indexingData = new IndexingData();
        indexingData.title = word;
        indexingData.comment = word;
        indexingData.keyWord = word;
        return indexingData;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getUrl() {
        return url;
    }
}
