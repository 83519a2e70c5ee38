/*
 * Runs as a JobIntentService job that turns the current keyword snapshot from AppIndexingManger
 * into note documents and sends them to FirebaseAppIndex in one update call. enqueueWork is the
 * entry point, and the work itself happens in onHandleWork on a background thread.
 */
package com.android.hshopdata.firebase.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.hshopdata.firebase.contants.IndexingData;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.DigitalDocumentBuilder;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;

public class AppIndexingUpdateService extends JobIntentService {
    private static final String TAG = "AppIndexingUpdateService";

    /**
     * JobIntentService requires the same job id every time work is enqueued for this class.
     */
    private static final int UNIQUE_JOB_ID = 0x1000;

    public static void enqueueWork(Context context) {
        enqueueWork(context, AppIndexingUpdateService.class, UNIQUE_JOB_ID, new Intent());
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ArrayList<Indexable> indexables = new ArrayList<>();
        ArrayList<IndexingData> indexingDataList = AppIndexingManger.getIndexingDataList();
        for (IndexingData data : indexingDataList) {
            if (data != null) {
                final DigitalDocumentBuilder builder = Indexables.noteDigitalDocumentBuilder();
                // Name, text and keywords are set together only when a title exists; an entry with
                // a null title still produces a document, possibly carrying just a url.
                if (data.getTitle() != null) {
                    builder.setName(data.getTitle())
                            .setText(data.getComment())
                            .setKeywords(data.getKeyWord());
                }
                // The url is set only when non-empty.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    builder.setUrl(data.getUrl());
                }
                Indexable noteToIndex = builder.build();
                indexables.add(noteToIndex);
            }
        }
        // Skips the call when nothing was built, as with an empty list or one holding only nulls;
        // three entries with one null give an array of two.
        if (indexables.size() > 0) {
            Indexable[] array = indexables.toArray(new Indexable[indexables.size()]);
            FirebaseAppIndex.getInstance().update(array);
        }
    }

}
