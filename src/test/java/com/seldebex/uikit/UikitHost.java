package com.seldebex.uikit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.base.BaseHttpManager;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.manager.UIKitManager;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the UIKit and product tests: the site chosen on the shop-server replacement
 * and what the application's start sets up for these pages (the router, the UIKit image loader and
 * column resources, the UIKit API on the chosen site), plus waiting for the pages' threads and
 * reading what the engine and the router were handed.
 */
public final class UikitHost {
    private UikitHost() {
    }

    /**
     * Chooses the site, sets the login up (SignInHost) and starts what SeldeBexApplication starts
     * for the UIKit pages.
     */
    public static Application start() {
        Application app = SignInHost.start();
        ARouter.openDebug();
        ARouter.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // ARouter's own "no route" tip for its interceptor service is not the app's.
        ShadowToast.reset();
        UIKitManager.init(app);
        LayoutUtils.initHwResource(app);
        UIKitDataManager.getInstance().resetAPI();
        // The splash screen's CSRFTokenRunnable and SystemConfigRunnable: the visitor's session with
        // the shop, and the site's configuration (image root, web page whitelist...).
        BaseHttpManager.requestCSRFTokenForLogin();
        new SystemConfigRunnable(app, "UikitHost").run();
        return app;
    }

    /** Undoes the router's start (ARouter keeps it in statics). */
    public static void reset() {
        SignInHost.reset();
        ARouter.getInstance().destroy();
        ShadowActivityManager.reset();
    }

    /** Runs the main looper until the condition holds (the pages load on io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** An activity that hosts a page fragment as a tab of the home screen does. */
    public static FragmentActivity host(BaseUIFragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();
        onTop(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The type of each card the engine holds, in page order. */
    public static List<String> cardTypes(TangramEngine engine) {
        List<String> types = new ArrayList<>();
        for (Card card : engine.getGroupBasicAdapter().getGroups()) {
            types.add(card.stringType);
        }
        return types;
    }

    /** Every cell of the engine, headers and footers too, in list order. */
    @SuppressWarnings("unchecked")
    public static List<BaseCell> components(TangramEngine engine) {
        return (List<BaseCell>) (List<?>) engine.getGroupBasicAdapter().getComponents();
    }

    /** The first cell of this type whose parameter has this value. */
    public static BaseCell cell(TangramEngine engine, String type, String key, String value) {
        for (BaseCell cell : components(engine)) {
            if (type.equals(cell.stringType) && value.equals(cell.optStringParam(key))) {
                return cell;
            }
        }
        throw new AssertionError("no " + type + " with " + key + " " + value);
    }

    /** The item cells (no header, footer or padding) of the card whose floor has this dataId. */
    public static List<BaseCell> cells(TangramEngine engine, String dataId) {
        List<BaseCell> cells = new ArrayList<>();
        for (Card card : engine.getGroupBasicAdapter().getGroups()) {
            if (dataId.equals(card.extras.optString("dataId"))) {
                for (BaseCell cell : card.getCells()) {
                    if (!cell.stringType.startsWith("Category") && !"EmptyView".equals(cell.stringType)) {
                        cells.add(cell);
                    }
                }
            }
        }
        return cells;
    }

    /** The first view of the list bound to a cell of this type, laid out as the user sees it. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(RecyclerView list, Class<V> type) {
        List<View> found = new ArrayList<>();
        collect(list, type, found);
        if (found.isEmpty()) {
            fail("no " + type.getSimpleName() + " on screen");
        }
        return (V) found.get(0);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * The view bound to the cell, scrolled onto the screen as the user would scroll to it; a
     * banner's cells are shown by the banner itself.
     */
    public static View show(RecyclerView list, TangramEngine engine, BaseCell cell) {
        int position = components(engine).indexOf(cell);
        list.scrollToPosition(position);
        waitFor("cell " + position + " on screen", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Makes the activity the top of the running task, as Android reports it. */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The text of the latest toast, of a toast with its own view too. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> texts = new ArrayList<>();
        collect(toast.getView(), TextView.class, texts);
        return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
    }

    /** The path the router knows the activity by (ARouter keeps its routes in Warehouse). */
    @SuppressWarnings("unchecked")
    private static String routeOf(String activity) {
        try {
            Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            field.setAccessible(true);
            for (RouteMeta meta : ((Map<String, RouteMeta>) field.get(null)).values()) {
                if (meta.getDestination() != null && activity.equals(meta.getDestination().getName())) {
                    return meta.getPath();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    /** Whether a text view under the view shows this text. */
    public static boolean shows(View view, String text) {
        List<View> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        for (View textView : texts) {
            if (textView.isShown() && text.contentEquals(((TextView) textView).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The route path of the app's last navigation: that of the activity the router started, or,
     * while the router knows no routes, the path ARouter says it found no route for.
     */
    public static String routedTo(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            return routeOf(started.getComponent().getClassName());
        }
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        if (toast != null && toast.contains("Path = [")) {
            return toast.substring(toast.indexOf("Path = [") + 8, toast.indexOf(']', toast.indexOf("Path = [")));
        }
        return null;
    }
}
