/*
 * Keeps a process-wide list of keyword entries for Firebase App Indexing and starts or ends user
 * actions for them. Keywords are added and cleared through synchronized static methods, and
 * AppIndexingUpdateService reads a snapshot of the list to push into the index. Clearing also
 * removes everything already stored in the Firebase index.
 */
package com.android.hshopdata.firebase.manager;

import com.android.hshopdata.firebase.contants.IndexingData;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;

import java.util.ArrayList;

public class AppIndexingManger {
    /**
     * Shared static state; every method that touches the list is synchronized on the class.
     */
    private static ArrayList<IndexingData> mIndexingDataList = new ArrayList<>();

    public static synchronized void addIndexingByKeyWord(String word) {
        mIndexingDataList.add(IndexingData.instanceOfKeyWord(word));
    }

    public static synchronized void clearAll() {
        mIndexingDataList.clear();
        FirebaseAppIndex.getInstance().removeAll();
    }

    /**
     * This returns a copy, so AppIndexingUpdateService can iterate it while keywords are added or
     * cleared on the main thread.
     */
    public static synchronized ArrayList<IndexingData> getIndexingDataList() {
        return new ArrayList<>(mIndexingDataList);
    }

    public static void userActionEnd(IndexingData indexingData) {
        FirebaseUserActions.getInstance().end(getNoteCommentAction(indexingData));
    }

    public static void userActionStart(IndexingData indexingData) {
        FirebaseUserActions.getInstance().start(getNoteCommentAction(indexingData));
    }

    /**
     * Start and end each build a fresh action from the title and url, so ending an action needs
     * the same IndexingData that started it.
     */
    private static Action getNoteCommentAction(IndexingData indexingData) {
        return new Action.Builder("ActivateAction")
                .setObject(indexingData.getTitle(), indexingData.getUrl())
                // Keep action data from being added to index.
                .setMetadata(new Action.Metadata.Builder()
                        .setUpload(false))
                .build();
    }

}
