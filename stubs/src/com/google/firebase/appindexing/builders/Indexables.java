/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): factory of index entry builders.
 */
package com.google.firebase.appindexing.builders;

/**
 * Hands out builders for index entries.
 */
public final class Indexables {
    private Indexables() {
    }

    public static DigitalDocumentBuilder noteDigitalDocumentBuilder() {
        return new DigitalDocumentBuilder("NoteDigitalDocument");
    }
}
