/*
 * Exercises the logging library in three ways. Lines logged through LogMaker are written to .log
 * files in the external cache's log directory, with a tag filter dropping one tag, and
 * LogPickActivity then lets the user pick a file and returns its path. A FileWriter with a tiny
 * size limit rotates its .log file into a .zip. A FileWriter without storage permission creates
 * nothing. Writing goes through a log thread, so the tests flush and poll rather than read at
 * once.
 */
package com.android.logmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.android.logmaker.activities.LogPickActivity;
import com.android.logmaker.filters.TagIncludeFilter;
import com.android.logmaker.writers.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LogMakerTest {
    /**
     * Joins the text of every .log file in the directory and skips other files such as zips; when
     * listFiles gives null, as for a missing directory, the result is an empty string.
     */
    private static String readLogs(File dir) throws Exception {
        StringBuilder all = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".log")) {
                    all.append(new String(Files.readAllBytes(f.toPath())));
                }
            }
        }
        return all.toString();
    }

    @Test
    public void linesAreWrittenFilteredAndExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogMaker maker = LogMaker.Companion.getInstance()
                .init(app, null, null, true, false, false, false, app.getPackageName());
        // Per the assertions below, the filter given Noise drops the Noise lines while Shop lines
        // are still written.
        maker.addFilter(new TagIncludeFilter(Collections.singleton("Noise")));

        LogMaker.Companion.i("Shop", "order placed");
        LogMaker.Companion.i("Noise", "dropped line");
        File dir = new File(app.getExternalCacheDir(), "log");
        String written = "";
        // Up to 50 rounds of flush, wait 100 ms and reread, until the Shop line shows up in the
        // format I/tag: message.
        for (int i = 0; i < 50 && !written.contains("order placed"); i++) {
            maker.forceFlush();
            Thread.sleep(100);
            written = readLogs(dir);
        }
        assertTrue(written, written.contains("I/Shop: order placed"));
        assertFalse(written.contains("dropped line"));

        ActivityController<LogPickActivity> controller =
                Robolectric.buildActivity(LogPickActivity.class).setup();
        LogPickActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_log);
        // OK stays disabled until a file is picked from the list.
        assertFalse(activity.findViewById(R.id.btn_ok).isEnabled());
        // The ListView's rows are created here so the first one exists to be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        activity.findViewById(R.id.btn_ok).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> paths = result.getStringArrayListExtra("key_log_file");
        // Exactly one path comes back, and it must lie in the log directory; the directory is
        // compared by its canonical path.
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).startsWith(dir.getCanonicalPath()));
        // The picked file still holds the lines once the log thread has done what OK asked.
        Thread.sleep(500);
        assertTrue(new String(Files.readAllBytes(new File(paths.get(0)).toPath())).contains("I/Shop: order placed"));
    }

    @Test
    public void aFullFileIsRotatedIntoAZip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getCacheDir(), "rotate");
        assertTrue(dir.mkdirs());
        // A limit of 10: "short" has 5 characters and stays in the first .log, while the next
        // write of 19 characters goes past the limit.
        FileWriter writer = new FileWriter(app, null, dir.getPath(), 10);

        writer.write("short");
        assertEquals(1, dir.list().length);
        assertTrue(dir.list()[0].endsWith(".log"));
        writer.write("past the size limit");

        String[] names = dir.list();
        // After the rotation the directory holds a single .zip and no .log, so the full file is
        // replaced by its archive rather than kept beside it.
        assertEquals(1, names.length);
        assertTrue(names[0].endsWith(".zip"));
    }

    @Test
    public void withoutStoragePermissionNothingIsWritten() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getCacheDir(), "denied");
        // Nothing ever creates this directory in the test, so its absence shows the denied writer
        // did not even make its directory.
        new FileWriter(app, null, dir.getPath(), 10).write("secret");
        assertFalse(dir.exists());
    }
}
