/*
 * Opens the support screen by route and checks its contact texts. It then checks that a help link
 * tapped in the WebView starts CustomerWebviewActivity with that url, and that the chat button
 * starts a screen showing the embedded chat window. The WebView is driven through its Robolectric
 * shadow: the loaded HTML is read back, and its WebViewClient is called directly as if a link were
 * tapped.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    @Test
    public void supportShowsTheContactsOpensHelpLinksAndTheLiveChat() {
        Application app = PersonalHost.started();
        Activity support = PersonalHost.route(app, "/page/supportactivity", null);
        assertEquals("support@example.com", ((TextView) support.findViewById(R.id.email)).getText().toString());
        assertEquals("1-800-88-1234", ((TextView) support.findViewById(R.id.phone)).getText().toString());

        WebView help = support.findViewById(R.id.singleWbView);
        // The help content is loaded as data with a base url rather than from a url, so its text
        // is read from the last loadDataWithBaseURL call.
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("FAQ"));
        String faq = "http://127.0.0.1/my/help/faq.html";
        // Calling the client plays a tap on the FAQ link; the client answers by starting another
        // activity instead of loading the link in place.
        shadowOf(help).getWebViewClient().shouldOverrideUrlLoading(help, faq);
        Intent link = shadowOf(support).getNextStartedActivity();
        assertEquals(CustomerWebviewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(faq, link.getStringExtra("url"));

        View chat = support.findViewById(R.id.chat_button);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        // next(support) builds the activity that the support screen asked for, so the live chat
        // runs as a real screen.
        Activity liveChat = PersonalHost.next(support);
        assertTrue(liveChat.findViewById(R.id.embedded_chat_window).isShown());
    }
}
