/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): a user action on one object of the app.
 */
package com.google.firebase.appindexing;

import java.util.Objects;

/**
 * A user action of one type on a named object; two actions are equal when type, object name, URL
 * and upload flag match, so an ended action finds the started one.
 */
public final class Action {
    private final String type;

    private final String name;

    private final String url;

    private final boolean upload;

    private Action(String type, String name, String url, boolean upload) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.upload = upload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        return upload == action.upload && Objects.equals(type, action.type)
                && Objects.equals(name, action.name) && Objects.equals(url, action.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name, url, upload);
    }

    /**
     * Builds an action of the given type.
     */
    public static class Builder {
        private final String type;

        private String name;

        private String url;

        private boolean upload = true;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        public Builder setMetadata(Metadata.Builder metadata) {
            this.upload = metadata.upload;
            return this;
        }

        public Action build() {
            return new Action(type, name, url, upload);
        }
    }

    /**
     * Extra settings of an action.
     */
    public static class Metadata {
        /**
         * Builds the metadata; upload says whether the action may leave the device.
         */
        public static class Builder {
            private boolean upload = true;

            public Builder setUpload(boolean upload) {
                this.upload = upload;
                return this;
            }
        }
    }
}
