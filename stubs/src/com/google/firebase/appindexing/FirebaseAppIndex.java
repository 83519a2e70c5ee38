/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): an in-process index that holds the entries given to it.
 */
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's index; update adds entries and removeAll empties it.
 */
public class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final List<Indexable> indexables = new ArrayList<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public synchronized void update(Indexable... entries) {
        // An entry given again replaces its earlier copy rather than being held twice.
        indexables.removeAll(Arrays.asList(entries));
        indexables.addAll(Arrays.asList(entries));
    }

    public synchronized void removeAll() {
        indexables.clear();
    }
}
