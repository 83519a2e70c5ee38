/*
 * Checks the promotion code screen. open waits for the captcha picture, and use fills in the code
 * and captcha and taps the use button. With the captcha the test server holds for the current
 * euid, the screen finishes and starts the product with its ids and an isFromVCode flag. A wrong
 * captcha shows an inline hint, and the server then holds a different captcha than before.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.testhost.ShopHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.ixlavik.framework.base.EuidManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.PersonalRoutes;

@RunWith(RobolectricTestRunner.class)
public class VCodeActivityTest {
    /**
     * The promotion code typed into the content field in both tests.
     */
    private static final String CODE = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /**
     * Routes to the code screen and waits until the captcha image has a drawable, so a captcha
     * exists before a test reads it from the server.
     */
    private static Activity open(Application app) {
        Activity vcode = PersonalHost.route(app, "/page/vcodeactivity", null);
        ImageView picture = vcode.findViewById(R.id.iv_captcha);
        PersonalHost.waitFor("the captcha picture", () -> picture.getDrawable() != null);
        return vcode;
    }

    /**
     * Fills both fields before the click, because the button reads them when tapped.
     */
    private static void use(Activity vcode, String code, String captcha) {
        ((EditText) vcode.findViewById(R.id.content)).setText(code);
        ((EditText) vcode.findViewById(R.id.et_captcha)).setText(captcha);
        vcode.findViewById(R.id.tv_use_vcode).performClick();
    }

    @Test
    public void aPromotionCodeWithTheRightCaptchaOpensItsProduct() {
        Application app = PersonalHost.signedIn();
        Activity vcode = open(app);
        // The correct answer is whatever captcha the server stored for the session's current euid.
        use(vcode, CODE, PersonalRoutes.captcha(ShopHost.server(), EuidManager.getEuid()));

        PersonalHost.waitFor("the product", vcode::isFinishing);
        // The product start is read from the application's shadow, not from the code screen's.
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals("10086001", product.getStringExtra("prdId"));
        assertEquals("2601010002", product.getStringExtra("skuCode"));
        assertTrue(product.getBooleanExtra("isFromVCode", false));
    }

    @Test
    public void aWrongCaptchaIsSaidInlineAndAnotherPictureComes() {
        Application app = PersonalHost.signedIn();
        Activity vcode = open(app);
        // The first captcha is kept to compare with the one that follows the wrong answer.
        String first = PersonalRoutes.captcha(ShopHost.server(), EuidManager.getEuid());
        // "zzzz" stands for any answer that differs from the server's captcha.
        use(vcode, CODE, "zzzz");

        TextView hint = vcode.findViewById(R.id.capthca_check_hint);
        PersonalHost.waitFor("the wrong captcha", () -> "The captcha is wrong.".contentEquals(hint.getText()));
        PersonalHost.waitFor("a new picture", () -> PersonalRoutes.captcha(ShopHost.server(), EuidManager.getEuid()) != null);
        // A different value shows the server issued a new captcha after the wrong answer.
        assertNotEquals(first, PersonalRoutes.captcha(ShopHost.server(), EuidManager.getEuid()));
    }
}
