package com.android.testhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.android.hshopdata.utils.AppUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.SeldeBexModuleManager;
import com.dorbebex.seldebex.network.HttpManager;
import com.dorbebex.seldebex.network.core.HttpEngine;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * The host's part for tests that talk to the shop: one shop-server replacement per JVM, the
 * network set up as the app's module manager sets it up, and a site chosen the way the splash
 * screen saves it.
 */
public final class ShopHost {
    private static ShopServer server;
    private static Application serverApp;
    private static Context networkContext;

    private ShopHost() {
    }

    /** The shop-server replacement of this test, started on a free port at first use. */
    public static synchronized ShopServer server() {
        // Each test (its own Application) gets a server with the shipped data only.
        if (serverApp != RuntimeEnvironment.getApplication()) {
            serverApp = RuntimeEnvironment.getApplication();
            try {
                if (server != null) {
                    server.stop();
                }
                server = ShopServer.start(0);
                System.setProperty(HostNetwork.PORT, server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /**
     * A new process of the app and its start from the launcher to the home screen (on a first
     * start through the site list and the terms, the country chosen and its terms agreed), so that
     * GlobalDomainManager and MCPConstants point at the server; the screens are closed then.
     * Returns the site list.
     */
    public static QuerySiteEntity chooseSite(Context context, String country) {
        AppFlow.startProcess();
        network(context);
        server();
        AppFlow.startToHome(country);
        // The home screen's start (templates, configurations, counters) answered.
        AppFlow.await(() -> server().quietFor(300), 10000);
        AppFlow.closeScreens();
        return CommonUtils.getQuerySiteEntity();
    }

    /**
     * Starts the runnable as the app does (BaseHttpManager.startThread) and returns the first
     * event of the type it posts on EventBus.
     */
    public static <T> T run(Runnable runnable, Class<T> eventType) {
        Catcher<T> catcher = new Catcher<>(eventType);
        EventBus.getDefault().register(catcher);
        try {
            BaseHttpManager.startThread(runnable);
            if (!catcher.done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("no " + eventType.getSimpleName() + " posted");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        return catcher.event;
    }

    /**
     * What a new process of the app has (once per application; each Robolectric test has its
     * own), after AppFlow.startProcess: the manifest's install-time permissions, LogMaker made on
     * the main thread, the network of SeldeBexModuleManager, and no session kept in memory.
     */
    public static synchronized void network(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (networkContext != app) {
            networkContext = app;
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            LogMaker.Companion.getInstance();
            // The network library keeps the engine of the JVM's first application (once set up,
            // it ignores later set-ups), where a new process has none: the app's module manager
            // sets it up again, for this application.
            if (HttpEngine.getInstance().getClient() != null) {
                try {
                    Field initialized = HttpManager.class.getDeclaredField("mEngineInitialized");
                    initialized.setAccessible(true);
                    initialized.setBoolean(null, false);
                    Method initNetwork = SeldeBexModuleManager.class.getDeclaredMethod("initNetwork");
                    initNetwork.setAccessible(true);
                    initNetwork.invoke(SeldeBexModuleManager.getInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            EuidManager.clearEuid();
            BaseHttpManager.cleanCsrfToken();
            releaseMainThreadPoster();
            AppUtils.getInstance().setAppStatus(AppUtils.APP_STATUS_KILLED);
        }
    }

    /**
     * EventBus delivers main-thread events through one Handler message at a time and marks itself
     * busy until that message runs. Robolectric drops the main looper's queued messages at the end
     * of a test, so an event that arrived late in an earlier test leaves the bus marked busy and no
     * main-thread event reaches a screen again. Drops those stale events and frees the bus.
     */
    public static void releaseMainThreadPoster() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // dropped
            }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Catches the first event of a type (EventBus calls public methods of public classes). */
    public static final class Catcher<T> {
        private final Class<T> type;
        final CountDownLatch done = new CountDownLatch(1);
        volatile T event;

        Catcher(Class<T> type) {
            this.type = type;
        }

        @Subscribe
        public void onEvent(Object posted) {
            if (type.isInstance(posted) && event == null) {
                event = type.cast(posted);
                done.countDown();
            }
        }
    }
}
