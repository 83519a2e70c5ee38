/*
 * Hosts a web page in a WebView and answers the page's file-upload requests with either a gallery
 * pick or a camera photo. When the page asks for a file, the chrome client stores the callback and
 * shows a bottom popup. The popup buttons check permissions and then launch the picker or the
 * camera. Results come back through onActivityResult or onRequestPermissionsResult and are passed
 * to the static BaseWorkWebChromeClient handlers, with dealCancle answering most no-file outcomes.
 * The isCancel flag, shared by the popup buttons and the dismiss listener, tells a plain dismissal
 * apart from a chosen action. On destroy the time spent on the page is reported.
 */
package com.dorbebex.global.honorService;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.jsCommon.JsMethodManager;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.SeldeBexDialogUtils;
import com.ixlavik.framework.base.SafeIntentEx;

import java.io.File;

@Route(path = "/home/honorservice")
public class HonorServiceWapActivity extends BaseWebViewActivity {

    private static final String TAG = "HonorServiceWapActivity";

    /**
     * Activity-result codes; the permission codes below form a separate namespace, so values only
     * need to differ within each pair.
     */
    private static final int REQUEST_SELECT_FILE = 1;
    private static final int REQUEST_CAPTURE = 2;

    private static final int REQUEST_STORAGE_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 96;

    /**
     * Authority passed to FileProvider.getUriForFile for the camera output file on API 24 and
     * later.
     */
    private static final String FILE_PROVIDER = Env.PACKAGE_NAME + ".apkupdate.fileprovider";

    private BaseWorkWebViewClient liveChatWebViewClient;

    /**
     * Output location handed to the camera app; it is kept until onActivityResult so the captured
     * image can be passed back to the page.
     */
    private Uri mCameraUri;

    private String loadURL;
    private PopupWindow selectPop;

    private long enterPageTime;
    private long exitPageTime;
    private String fromPage = "";
    private String env = "";
    /**
     * True means the popup closed without an option being picked; the buttons clear it before
     * dismissing, and the dismiss listener sets it back to true.
     */
    private boolean isCancel = true;
    /**
     * Evaluated once per instance; it selects ACTION_OPEN_DOCUMENT over ACTION_GET_CONTENT in
     * openPicture.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);

        // Registers the shared JavaScript methods on the WebView before the page is loaded, so
        // they exist when its scripts run.
        JsMethodManager.getInstance().addJsCommonMethod(wbView);
        SafeIntent intent  = new SafeIntentEx(getIntent());
        loadURL = intent.getStringExtra("pageUrl");
        env = intent.getStringExtra("env");
        fromPage = intent.getStringExtra("fromPage");
        loadWebView(loadURL);

        // Start time for the duration reported in onDestroy.
        enterPageTime = System.currentTimeMillis();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Builds the chooser popup once, so onShowFileChooser only has to show it.
        initChoosePhoto();
    }

    private void initChoosePhoto() {
        View takePictureView = View.inflate(this, R.layout.pop_select__phone, null);
        // The trailing true makes the popup focusable; with outside touch enabled and a background
        // drawable set, a tap outside closes it and fires the dismiss listener.
        selectPop = new PopupWindow(takePictureView, ViewGroup.LayoutParams.MATCH_PARENT,
                                  ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPop.setOutsideTouchable(true);
        selectPop.setFocusable(true);
        selectPop.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(1);

        View picturebtn = takePictureView.findViewById(R.id.ll_picture);
        View takePhotobtn = takePictureView.findViewById(R.id.ll_takePhoto);
        picturebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss because dismiss runs PoponDismissListener at once, which
                // would otherwise cancel the page's pending callback.
                isCancel = false;
                checkPicturePermission();
                selectPop.dismiss();
            }
        });
        takePhotobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = false;
                checkCameraPermission();
                selectPop.dismiss();
            }
        });
        selectPop.setOnDismissListener(new PoponDismissListener());
    }

    /**
     * Launches a chooser limited to images; a launch failure is only logged.
     */
    private void openPicture() {
        Intent i;
        if (isAndroidQ) {
            i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            i = new Intent(Intent.ACTION_GET_CONTENT);
        }
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        try {
            startActivityForResult(Intent.createChooser(i, getString(R.string.file_browser)),
                    REQUEST_SELECT_FILE);
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "Exception");
        }
    }

    /**
     * Starts the camera with its output aimed at a fresh cache file; when no camera app resolves,
     * no URI can be made, or the launch throws, dealCancle answers the page with no file.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            mCameraUri = createImageUri();
            if (mCameraUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
                } catch (Exception e) {
                    BaseWorkWebChromeClient.dealCancle();
                    LogMaker.Companion.d(TAG, "Exception");
                }
            } else {
                BaseWorkWebChromeClient.dealCancle();
            }
        } else {
            BaseWorkWebChromeClient.dealCancle();
        }
    }

    /**
     * Names the file after the current time in milliseconds, as "<millis>.jpg", under the cache
     * directory; on API 24 and later a FileProvider content URI is returned, on older releases a
     * plain file URI.
     */
    private Uri createImageUri() {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getCacheDir(), fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(), FILE_PROVIDER, file);
        }
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * Shows the popup at the bottom of the layout_active view and dims the window; it does nothing
     * while the activity is finishing or the popup is already up, so repeated requests do not
     * stack popups.
     */
    private void showMoreBtnPop() {
        if (!isFinishing() && selectPop != null && !selectPop.isShowing()) {
            selectPop.showAtLocation((View) findViewById(R.id.layout_active),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    /**
     * Sets the alpha of the whole window: 0.5 while the popup is up, 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exitPageTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. 95,400 ms gives 95.
        long totalTime = (exitPageTime - enterPageTime) / 1000;
        FireBaseManager.getInstance().eventHonorServiceDuration(env, fromPage, totalTime);
    }

    @Override
    protected BaseWorkWebChromeClient initWebChromeClient() {
        // The activity is passed both as the Activity and as the chrome client's StateListener.
        return new HonorServiceWebChromeClient(this, this);
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        // Ignores the page's own title and always shows the fixed chat title.
        onSetTitle(getResources().getString(R.string.chat_title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picker results, successful or not, go unchanged to the shared handler.
        if (requestCode == REQUEST_SELECT_FILE) {
            BaseWorkWebChromeClient.dealActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == REQUEST_CAPTURE) {
            // The camera writes its image to the EXTRA_OUTPUT file rather than returning it in the
            // intent, so only mCameraUri is passed on; any other result code cancels.
            if (resultCode == Activity.RESULT_OK) {
                BaseWorkWebChromeClient.dealCameraResult(requestCode, mCameraUri);
            } else {
                BaseWorkWebChromeClient.dealCancle();
            }
        }
    }

    /**
     * Opens the picker only when PermissionUtils reports the check as passed; otherwise nothing
     * more happens here, and onRequestPermissionsResult opens the picker once a
     * REQUEST_STORAGE_CODE grant arrives.
     */
    private void checkPicturePermission() {
        if (!PermissionUtils.checkPermission(HonorServiceWapActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_STORAGE_CODE)) {
            return;
        }
        openPicture();
    }

    private void checkCameraPermission() {
        if (!PermissionUtils.checkPermission(HonorServiceWapActivity.this,
                Manifest.permission.CAMERA,
                REQUEST_CAMERA_CODE)) {
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array is treated as a refusal, so the page's callback is still answered.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            BaseWorkWebChromeClient.dealCancle();
            return;
        }
        if (REQUEST_CAMERA_CODE == requestCode) {
            // Only the first grant result decides; a refusal cancels the upload and shows the deny
            // dialog for that request code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                BaseWorkWebChromeClient.dealCancle();
                new SeldeBexDialogUtils(HonorServiceWapActivity.this, REQUEST_CAMERA_CODE)
                    .showPermissionDenyDialog();
            }
        }
        if (requestCode == REQUEST_STORAGE_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPicture();
            } else {
                BaseWorkWebChromeClient.dealCancle();
                new SeldeBexDialogUtils(HonorServiceWapActivity.this, REQUEST_STORAGE_CODE)
                    .showPermissionDenyDialog();
            }
        }
    }

    /**
     * Restores full window brightness whenever the popup closes and cancels the pending upload
     * only when no button was used, then resets the flag for the next time.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1);
            if (isCancel) {
                BaseWorkWebChromeClient.dealCancle();
            }
            isCancel = true;
        }
    }

    /**
     * Routes the WebView's file-chooser requests into the popup flow.
     */
    class HonorServiceWebChromeClient extends BaseWorkWebChromeClient {

        private static final String TAG = "HonorServiceWebChromeClient";

        private Activity mActivity;

        public HonorServiceWebChromeClient(Activity mActivity, BaseWorkWebChromeClient.StateListener stateListener) {
            super(mActivity, stateListener);
            this.mActivity = mActivity;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> uploadMsg,
                WebChromeClient.FileChooserParams fileChooserParams) {
            if (mActivity == null) {
                return true; // 这个一定要加，因为activity引用有可能销毁
            }
            // A chooser callback still pending from an earlier request is answered with null
            // before being replaced, so that request is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = uploadMsg;
            showMoreBtnPop();
            // Returning true tells the WebView the app will answer uploadMsg itself.
            return true;
        }
    }
}
