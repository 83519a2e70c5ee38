/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): an item that can be put into the on-device app index.
 */
package com.google.firebase.appindexing;

/**
 * One entry of the app index, built by the builders of the builders package.
 */
public interface Indexable {
}
