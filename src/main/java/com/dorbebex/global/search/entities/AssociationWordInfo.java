package com.dorbebex.global.search.entities;

/**
 * One suggested keyword for the text being typed; the word may carry font tags around the typed
 * part.
 */
public class AssociationWordInfo {
    private String word;

    public String getWord() {
        return word;
    }
}
