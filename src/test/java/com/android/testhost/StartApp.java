package com.android.testhost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorbebex.global.splash.fragment.NewSplashActivity;
import com.dorbebex.global.splash.fragment.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import shopserver.ShopServer;

/**
 * The start command: starts the shop-server replacement on 18080 (the address of query_site_url),
 * then the app as Android starts it (the Application from the manifest, the launcher), follows it
 * to the home screen, choosing the country -Dstart.country (default: the first) and agreeing to what
 * it asks, and writes the visible texts and a picture of each screen reached under target/start.
 * -Dstart.link opens a vmall:// or web link afterwards, as a deep link would. It runs behind the
 * install-signature check ({@link InstalledSignature}). Pictures need Robolectric's native graphics
 * (-Drobolectric.graphicsMode=NATIVE, served for Linux x86_64 and macOS) and, for the pictures the
 * app downloads (the open-screen ad), java.io opened to Robolectric's native decoder (the pom's
 * surefire argLine does it); without native graphics only the texts are written.
 * Run: mvn -B -o test -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE [-Dstart.link=...] [-Dstart.country=IN]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String[] AGREE = {"AGREE", "I accept", "Accept cookies"};

    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int count;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        ShopServer server = ShopServer.start(18080);
        try {
            AppFlow.startProcess();
            Activity screen = follow(AppFlow.start(AppFlow.launcher(NewSplashActivity.class)));
            String link = System.getProperty("start.link", "");
            if (!link.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
                android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(intent, 0);
                intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                screen = follow(AppFlow.start(intent));
            }
            System.out.println("Reached " + screen.getClass().getSimpleName() + "; screens written to " + out);
        } finally {
            AppFlow.closeAll();
            server.stop();
        }
    }

    /** Records each screen and goes on while the app opens another or asks for a choice. */
    private Activity follow(Activity screen) throws Exception {
        for (int step = 0; step < 12; step++) {
            AppFlow.run(1500);
            record(screen);
            Activity next = AppFlow.follow(6000);
            if (next != null) {
                screen = next;
            } else if (!answer(screen) && !(screen instanceof SplashActivity || screen instanceof NewSplashActivity)) {
                // The screen reached (the home screen, a linked page) as its content settles.
                AppFlow.run(8000);
                record(screen);
                break;
            }
        }
        return screen;
    }

    /** Picks the country or agrees to the dialog on screen; false when nothing is asked. */
    private boolean answer(Activity screen) {
        for (String text : AGREE) {
            View button = AppFlow.findText(screen, text.toUpperCase(java.util.Locale.ROOT));
            button = button != null ? button : AppFlow.findText(screen, text);
            if (button != null) {
                button.performClick();
                return true;
            }
        }
        return AppFlow.pickCountry(screen, System.getProperty("start.country", ""));
    }

    private void record(Activity screen) throws Exception {
        String name = String.format(java.util.Locale.ROOT, "%02d-%s", ++count, screen.getClass().getSimpleName());
        StringBuilder text = new StringBuilder(screen.getClass().getName()).append(screen.isFinishing() ? " (closing)" : "").append('\n');
        for (String line : AppFlow.texts(screen)) {
            text.append(line).append('\n');
        }
        if (AppFlow.lastToast() != null) {
            text.append("toast: ").append(AppFlow.lastToast()).append('\n');
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            AppFlow.snapshot(screen, new File(out, name + ".png"));
        }
        System.out.print(text);
    }
}
