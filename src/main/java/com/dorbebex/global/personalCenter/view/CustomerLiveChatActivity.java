/*
 * Hosts an embedded LiveChat window for customer support. initViews reads the licence and group id
 * from the "app_customer_online" template JSON. It configures and initializes the ChatWindowView
 * only if it is not already set up, then shows it. Back press, the search bar's back icon and
 * onDestroy all release the window through releaseChatWindow, and the two back paths also hide the
 * keyboard. File picks requested by the chat open an image chooser, and the result is passed back
 * to the chat window.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.CustomOnlineEntity;
import com.android.hshopdata.bean.TemplateShared;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

@Route(path = "/page/" + "chatlive")
public class CustomerLiveChatActivity extends BaseActivity implements ChatWindowView.ChatWindowEventsListener, SearchBar.ClickBackIconListener {
    private static final String TAG = "CustomerLiveChatActivity";

    private ChatWindowView chatWindow;
    private SearchBar searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_livechat);
        initViews();
        FireBaseManager.getInstance().uploadScreenView("LiveChatPage");
    }

    private void initViews() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnClickBackIconListener(this);
        TemplateShared shared = TemplateShared.newInstance(this);
        String tempStr = shared.getTemplateContent("app_customer_online", "");
        CustomOnlineEntity customOnlineEntity = null;
        try {
            // JSON that fails to parse leaves customOnlineEntity null, so the chat is then
            // configured with a null licence and group id.
            customOnlineEntity = new SafeGsonUtils().fromJson(tempStr, CustomOnlineEntity.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "JsonSyntaxException");
        }
        String livechatLicence = null;
        String livechatGroupID = null;
        if (null != customOnlineEntity) {
            livechatLicence = customOnlineEntity.getLivechatLicence();
            livechatGroupID = customOnlineEntity.getLivechatGroupID();
        }

        chatWindow = (ChatWindowView) findViewById(R.id.embedded_chat_window);
        ChatWindowConfiguration configuration = new ChatWindowConfiguration(livechatLicence, livechatGroupID, "", "", true, null);
        // Setup and initialize run only for a window that is not yet initialized.
        if (!chatWindow.isInitialized()) {
            chatWindow.setUpWindow(configuration);
            chatWindow.setUpListener(this);
            chatWindow.initialize();
        }
        chatWindow.showChatWindow();
    }

    @Override
    public void onBackPressed() {
        hideInput();
        releaseChatWindow();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the keyboard on stop keeps it from staying up after the screen leaves view.
        hideInput();

    }

    @Override
    public void onDestroy() {
        releaseChatWindow();
        super.onDestroy();
    }

    private void releaseChatWindow() {
        if (chatWindow != null) {
            chatWindow.removeAllViews();
            chatWindow.onBackPressed();
            // Nulling the field makes repeated release calls and later onActivityResult calls skip
            // the window.
            chatWindow = null;
        }
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view; in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        try {
            // The library's intent is ignored and an image chooser over openable content is
            // started instead. It keeps the library's requestCode so onActivityResult can hand the
            // pick back to the window.
            Intent imagePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            imagePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            imagePickerIntent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(imagePickerIntent, getResources().getString(R.string.choose_album_title)),
                    requestCode);
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            // Both catch blocks only log, so if no chooser can start, the file pick does nothing.
            LogMaker.Companion.e(TAG, "onStartFilePickerActivity error : ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while the window exists; after release they go to the
        // superclass alone.
        if (chatWindow != null) {
            chatWindow.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleUri(Uri uri) {
        // Returns false for every URI, so this activity handles none of them itself.
        return false;
    }


    /**
     * Chat errors and new-message notifications are received but not acted on.
     */
    @Override
    public void onError(int errorCode, String description) {

    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {

    }

    @Override
    public void onClickBackIconEvent() {
        hideInput();
        releaseChatWindow();
        // finish is called directly, so when onDestroy runs, releaseChatWindow finds the field
        // already null.
        finish();
    }
}
