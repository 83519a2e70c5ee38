package com.android.testhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.splash.fragment.NewSplashActivity;
import com.ixlavik.framework.entities.CountryInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app's screens under Robolectric as Android would: the manifest's
 * content providers created at start, screens started from the intents the app asks for (and
 * destroyed once they finish), the main looper run while background work answers, and what a
 * screen shows read off its views.
 */
public final class AppFlow {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.LinkedHashMap<>();
    private static final List<Intent> OUTSIDE = new ArrayList<>();

    private AppFlow() {
    }

    /**
     * The device keystore, and the content providers the manifest declares, created as Android
     * creates them when the process starts (Robolectric leaves them to the test).
     */
    public static void startProcess() {
        AndroidKeyStoreProvider.install();
        forgetProcess();
        // Nor has it Firebase's instances yet, which the library keeps in statics.
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        clearStatic(com.google.firebase.analytics.FirebaseAnalytics.class, "zza");
        clearStatic(com.google.android.gms.internal.measurement.zzee.class, "zzc");
        clearStatic(com.google.android.gms.measurement.internal.zzge.class, "zzd");
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    @SuppressWarnings("unchecked")
                    Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
                    Robolectric.buildContentProvider(type).create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the intent names, created and resumed. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The screen being started is the task's top from now on, also during its onCreate.
            setTop(intent.getComponent());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher's intent for the screen class, as the home screen sends it. */
    public static Intent launcher(Class<? extends Activity> type) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), type.getName());
    }

    /**
     * Runs the main looper (and its delayed messages) for the time given, while background work
     * answers.
     */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper until the condition holds; false when it still fails after the time given. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        closeFinished();
    }

    /** The next screen the app asked for (by any screen or the application), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits for the app to ask for its next screen and starts it; null when it asks for none in
     * the time given.
     */
    public static <T extends Activity> T follow(long millis) {
        Intent[] next = new Intent[1];
        if (!await(() -> (next[0] = nextScreen()) != null, millis)) {
            return null;
        }
        return start(next[0]);
    }

    /**
     * The next intent the app started that names one of its own screens (implicit intents are
     * resolved against the manifest); intents for other apps are kept in {@link #outside()}.
     */
    private static Intent nextScreen() {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() == null) {
                android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(intent, 0);
                if (info != null && info.activityInfo != null) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            if (intent.getComponent() != null
                    && RuntimeEnvironment.getApplication().getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
            OUTSIDE.add(intent);
        }
        return null;
    }

    /** The intents the app started for other apps (browser, mail...), oldest first. */
    public static List<Intent> outside() {
        return OUTSIDE;
    }

    /** Destroys the screens that finished, as Android does after finish(). */
    public static void closeFinished() {
        boolean closed = false;
        for (Activity activity : new ArrayList<>(CONTROLLERS.keySet())) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                CONTROLLERS.remove(activity).pause().stop().destroy();
                closed = true;
            }
        }
        if (closed) {
            updateTask();
        }
    }

    /**
     * The running task as the activity manager reports it: its top is the screen started last
     * that is still open (Robolectric keeps no tasks of its own).
     */
    private static void updateTask() {
        Activity top = null;
        for (Activity activity : CONTROLLERS.keySet()) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        setTop(top == null ? null : top.getComponentName());
    }

    private static void setTop(android.content.ComponentName top) {
        android.app.ActivityManager manager = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = top;
            task.baseActivity = top;
            tasks.add(task);
        }
        shadowOf(manager).setTasks(tasks);
    }

    /**
     * The app's start from the launcher as a user makes it: on a first start the splash screen's
     * site list, the country picked and its terms agreed; an open-screen ad is skipped. Returns the
     * home screen that opens then.
     */
    public static Activity startToHome(String country) {
        start(launcher(NewSplashActivity.class));
        Activity splash = follow(15000);
        if (splash == null) {
            throw new AssertionError("no splash screen: " + lastToast());
        }
        if (com.android.hshopdata.utils.CommonUtils.getCountry().isEmpty()) {
            if (!await(() -> pickCountry(splash, country), 20000)) {
                throw new AssertionError("no site list: " + texts(splash) + " " + lastToast());
            }
            findText(splash, "AGREE").performClick();
        }
        Intent[] home = new Intent[1];
        if (!await(() -> {
            View skip = splash.findViewById(R.id.open_screen_text);
            if (skip.isShown()) {
                skip.performClick();
            }
            return (home[0] = nextScreen()) != null;
        }, 20000)) {
            throw new AssertionError("no home screen: " + texts(splash));
        }
        return start(home[0]);
    }

    /**
     * Picks the country (the first when it is not listed) in the site list the splash screen
     * shows; false when it shows none.
     */
    public static boolean pickCountry(Activity screen, String country) {
        ListView countries = screen.findViewById(R.id.global_country_list);
        if (countries == null || !countries.isShown() || countries.getCount() == 0) {
            return false;
        }
        int position = 0;
        for (int i = 0; i < countries.getCount(); i++) {
            if (country.equalsIgnoreCase(((CountryInfo) countries.getItemAtPosition(i)).getCountry_code())) {
                position = i;
            }
        }
        countries.performItemClick(null, position, position);
        return true;
    }

    /**
     * Destroys every screen still open with its dialogs and drops the screens asked for and not
     * yet started; the process goes on (the user went back out of the app).
     */
    public static void closeScreens() {
        while (nextStarted() != null) {
            // dropped
        }
        // The windows of the screens go with them.
        for (Dialog dialog : dialogs()) {
            dialog.dismiss();
        }
        for (Activity activity : new ArrayList<>(CONTROLLERS.keySet())) {
            ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
            if (!activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        setTop(null);
    }

    /** Destroys every screen still open (end of a test). */
    public static void closeAll() {
        OUTSIDE.clear();
        forgetProcess();
        // A new process has a new event bus: the old one may hold subscribers of this test and a
        // main-thread delivery that Robolectric dropped with the looper's queue, after which it
        // would deliver nothing more to the main thread.
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        closeScreens();
    }

    /**
     * Drops what the app keeps in static fields, which a new process would not have: Robolectric
     * gives each test a new Application but keeps the classes, so the preferences singletons, the
     * site list in memory, the agreement states, pending deep links and sticky events are cleared.
     */
    private static void forgetProcess() {
        clearStatic(com.ixlavik.framework.utils.SharedPerformanceManager.class, "mSharedPfManager");
        clearStatic(com.ixlavik.framework.utils.CookieShareManager.class, "mSharedPfManager");
        clearStatic(com.android.hshopdata.manager.PersonalSpManager.class, "sPersonalSp");
        clearStatic(com.android.hshopdata.manager.PersonalSpManager.class, "sSha256Uid");
        clearStatic(com.ixlavik.framework.utils.CommonUtils.class, "mQuerySiteEntity");
        Object agreements = com.android.hshopdata.manager.AgreementStatePreserverWrapper.getInstance();
        clearField(agreements, com.android.hshopdata.manager.AgreementStatePreserver.class, "agreementStateMap");
        clearField(agreements, com.android.hshopdata.manager.AgreementStatePreserver.class, "agreementStateList");
        com.dorbebex.global.utils.PullManager.getInstance().clearPullInfo();
        com.ixlavik.framework.base.CidAWiManager.clearAll();
        com.seldebex.uikit.manager.UIKitDataManager.getInstance().clearBottomBar();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        com.android.hshopdata.utils.AppUtils.getInstance().setAppStatus(com.android.hshopdata.utils.AppUtils.APP_STATUS_KILLED);
        // xUtils, which takes the first application of the process, and the message database that
        // MessageDatabaseOpenHelper opens once per process, opened again in this application's files.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", RuntimeEnvironment.getApplication());
        Object messages = com.android.hshopdata.manager.MessageDatabaseOpenHelper.getInstance();
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(org.xutils.db.DbManagerImpl.class, "DAO_MAP")).clear();
        try {
            org.robolectric.util.ReflectionHelpers.setField(messages, "dbManager",
                    org.xutils.x.getDb(org.robolectric.util.ReflectionHelpers.getField(messages, "daoConfig")));
        } catch (org.xutils.ex.DbException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> type, String name) {
        clearField(null, type, name);
    }

    private static void clearField(Object target, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts of the screen, then of the dialog on top of it, if any. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : dialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The dialogs on screen, each once, the one on top last. */
    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            collect(toast.getView(), texts);
            return String.join(" ", texts);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown view whose text is the given one, in a dialog (top first) or the screen. */
    public static View findText(Activity activity, String text) {
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = find(dialogs.get(i).getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Draws the screen into a PNG file; false when it has no size to draw. */
    public static boolean snapshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
