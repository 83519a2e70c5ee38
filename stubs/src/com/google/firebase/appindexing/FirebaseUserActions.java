/*
 * Stand-in for Firebase App Indexing (com.google.firebase.appindexing, not served by Maven
 * Central): keeps the user actions that are started and not yet ended.
 */
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the start and end of user actions.
 */
public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<Action> running = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Action action) {
        running.add(action);
    }

    /**
     * Ends the running action equal to the given one; an action never started is ignored.
     */
    public synchronized void end(Action action) {
        running.remove(action);
    }
}
