/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): builder of a document entry for the app index.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

import java.util.Arrays;

/**
 * Collects name, text, keywords and URL of one document and builds its index entry.
 */
public class DigitalDocumentBuilder {
    private final String type;

    private String name;

    private String text;

    private String[] keywords = new String[0];

    private String url;

    DigitalDocumentBuilder(String type) {
        this.type = type;
    }

    public DigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DigitalDocumentBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public DigitalDocumentBuilder setKeywords(String... keywords) {
        this.keywords = keywords == null ? new String[0] : keywords.clone();
        return this;
    }

    public DigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Indexable build() {
        return new Document(type, name, text, keywords, url);
    }

    /**
     * A built document; two documents with the same URL are the same index entry.
     */
    private static final class Document implements Indexable {
        private final String type;

        private final String name;

        private final String text;

        private final String[] keywords;

        private final String url;

        Document(String type, String name, String text, String[] keywords, String url) {
            this.type = type;
            this.name = name;
            this.text = text;
            this.keywords = keywords;
            this.url = url;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Document)) {
                return false;
            }
            Document document = (Document) other;
            // Without a URL a document is only equal to itself.
            return url != null && url.equals(document.url);
        }

        @Override
        public int hashCode() {
            return url == null ? System.identityHashCode(this) : url.hashCode();
        }

        @Override
        public String toString() {
            return type + "{name=" + name + ", text=" + text + ", keywords=" + Arrays.toString(keywords)
                    + ", url=" + url + "}";
        }
    }
}
