package com.dorbebex.global.personalCenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.seldebex.login.AccountManager;
import com.seldebex.uikit.UikitHost;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.PersonalRoutes;

/**
 * The host's part for the personal centre tests: a signed-in user (through the app's own sign-in)
 * on the chosen site, and the screens opened as the app opens them, by route or by the intent a
 * screen started.
 */
public final class PersonalHost {
    /** The screens started for the test, destroyed by reset (EventBus keeps live subscribers). */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private PersonalHost() {
    }

    /** Destroys the screens the test started and signs out. */
    public static void reset() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        SignInHost.reset();
        PersonalRoutes.reset(ShopHost.server());
    }

    /** Chooses the site in a first start, whose splash and home screens fetch what these screens read. */
    public static Application started() {
        ShopHost.releaseMainThreadPoster();
        return SignInHost.start();
    }

    /** Starts as started() does and signs the account of login-data.json in. */
    public static Application signedIn() {
        Application app = started();
        SignInHost.signIn(app, true);
        return app;
    }

    /** Follows a route as the app's screens do and returns the screen it started. */
    public static Activity route(Application app, String path, Bundle extras) {
        VMPostcard postcard = new VMPostcard(path);
        if (extras != null) {
            postcard.mBundle.putAll(extras);
        }
        VMRouter.navigation(app, postcard);
        return next(app);
    }

    /** Starts an activity of this class with this intent, destroyed again by reset. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Starts the activity the application was last asked to start. */
    public static Activity next(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the activity the screen was last asked to start. */
    public static Activity next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen was started: " + intent);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the first shown view under root whose text is this text (case ignored), as a user taps it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root whose text is this text (case ignored), or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && text.equalsIgnoreCase(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog.getWindow().getDecorView();
    }

    /**
     * Posts a JSON body to the shop-server replacement in the signed-in app's session (its euid,
     * uid and CSRF token), as a step of a test's set-up; returns the answer.
     */
    public static String post(String path, String json) {
        try {
            String euid = EuidManager.getEuid();
            HttpURLConnection connection = (HttpURLConnection) new URL(ShopHost.server().baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Cookie", "euid=" + euid + "; uid=" + AccountManager.Companion.getINSTANCE().getUid());
            connection.setRequestProperty("CsrfToken", ShopHost.server().csrfToken(euid));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return SignInHost.read(connection);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's double-tap guard (800 ms between taps, shared by all screens) pass the next tap. */
    public static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        UikitHost.waitFor(what, condition);
    }
}
