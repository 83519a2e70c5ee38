/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc:inappchat, not served by Maven
 * Central): the chat window view. It keeps the configuration, the listener and its shown state;
 * no chat service is contacted, so no message ever arrives.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.livechatinc.inappchat.models.NewMessageModel;

/**
 * The chat window embedded in a layout: set up with a configuration and a listener, initialised
 * once, then shown; back hides it again.
 */
public class ChatWindowView extends FrameLayout {

    /**
     * Told of the chat window's requests and events.
     */
    public interface ChatWindowEventsListener {
        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);

        void onError(int errorCode, String description);

        void onNewMessage(NewMessageModel message, boolean windowVisible);
    }

    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private boolean initialized;

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a configuration with a licence number; the listener is told of an error without one.
     */
    public void initialize() {
        if (configuration == null || configuration.getLicenceNumber() == null
                || configuration.getLicenceNumber().isEmpty()) {
            if (listener != null) {
                listener.onError(-1, "The chat window has no licence number.");
            }
            return;
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showChatWindow() {
        if (initialized) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Hides a shown window and reports that the back press was used.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * The result of a file picker the window asked for; this stand-in asks for none, so there is
     * nothing to hand on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
