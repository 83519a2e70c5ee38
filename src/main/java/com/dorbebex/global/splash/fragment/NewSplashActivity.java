package com.dorbebex.global.splash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hshopdata.utils.image.ImageUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.CommonUtils;

import java.util.Locale;

/**
 * Splash background transition
 */
public class NewSplashActivity extends Activity {
    private static final String TAG = "NewSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // add for language switch
        CommonUtils.switchLanguage(this);
        // The window flags are set before setContentView, so the layout is drawn under a
        // transparent status bar from its first frame.
        dealStatusBar();
        setContentView(R.layout.activity_splash);
        ImageView open_screen_image = findViewById(R.id.open_screen_image);
        TextView splash_copy_right = findViewById(R.id.copy_right);
        //从drawable 获取图片，先转换成Bitmap
        Bitmap bitmap = ImageUtils.readBitMap(this.getApplicationContext(), R.drawable.open_screen_background);
        open_screen_image.setImageBitmap(bitmap);
        // Locale.ENGLISH fixes how the numbers are formatted regardless of the device language.
        // COPY_FROM (2017) and COPY_END (2022) fill the string resource's two placeholders in that
        // order.
        splash_copy_right.setText(String.format(Locale.ENGLISH, getString(R.string.copy_right_description), COPY_FROM, COPY_END));
        delayStartActivity();
    }

    private void delayStartActivity() {
        // A Handler created with no arguments uses the looper of the current thread, here the main
        // thread, so the runnable can start an activity and call finish.
        new Handler().postDelayed(() -> {
            try {
                Bundle bundle = null;
                Intent i = getIntent();
                if (i != null) {
                    bundle = i.getExtras();
                }
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // Extras are copied only when the launching intent has them. Whatever the caller
                // passed, for example a deep link, reaches SplashActivity unchanged.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                // finish is called after the new activity starts, so this screen does not stay in
                // the back stack.
                finish();
            } catch (Exception e) {
                // If starting the activity throws, the error is only logged. This activity then
                // stays open, because finish is not reached.
                LogMaker.Companion.d(TAG, "onCreate ERROR");
            }
        }, DELAY_TIME);
    }

    /**
     * Fullscreen status bar transparent
     */
    private void dealStatusBar() {
        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the status bar
        // itself, so that the transparent color set next takes effect.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The new bits are ORed into the current visibility flags so existing flags are kept.
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady.
        int uiOption = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(uiOption);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition, on this activity's own
        // finish as well.
        this.overridePendingTransition(0, 0);
    }
    //copy_right text field
    private static final int COPY_FROM = 2017;
    private static final int COPY_END = 2022;
    //delay load  time
    private static final int DELAY_TIME = 200;
}
