/*
 * Chrome client for web pages that mirrors load progress to an optional ProgressBar and an
 * EventBus event. It shows JavaScript alerts as a single untitled dialog, passes full-screen video
 * views to an optional host callback, and opens a system file picker for file inputs. File
 * selection takes several steps: onShowFileChooser stores the page's callback in a static field
 * and checks storage permission, and dealFileChoose launches the picker with REQUEST_SELECT_FILE.
 * After that the host activity must deliver the result, or call dealCancelChoose, so that the
 * stored callback is answered and cleared.
 */
package com.android.kit.common.webviewClients;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.android.hshopdata.utils.PermissionUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.entities.BasePageEvent;
import com.ixlavik.framework.entities.WebShowProgressEvent;
import com.ixlavik.framework.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseWebChromeClient extends BaseFilterLogWebChromeClient {

    public interface OperationFullSreen {
        FrameLayout getFrameLayout();

        void showCustomeView(View view, CustomViewCallback customViewCallback);

        void hideCustomView();
    }

    /**
     * Progress value at which the bar is hidden.
     */
    private static final int PROGRESS_FINISH = 100;
    /**
     * From this progress value on, the global progress dialogs are dismissed, before the page is
     * fully loaded.
     */
    private static final int WAP_PROGRESS_FINISH = 80;
    private ProgressBar progressBar = null;
    private OperationFullSreen mOperationFullSreen;
    private static final String TAG = "BaseWebChromeClient";
    private AlertDialog dialog = null;
    private Activity activity;
    /**
     * MIME type chosen in onShowFileChooser and read later by dealFileChoose, which may run after
     * a permission prompt.
     */
    private String intentType = "";

    public BaseWebChromeClient(Activity activity,
                               ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every progress value is posted, including 100.
        WebShowProgressEvent event = new WebShowProgressEvent(view, newProgress);
        EventBus.getDefault().post(event);

        // Example: 40 shows the bar at 40, and 100 hides it.
        if (newProgress == PROGRESS_FINISH) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

        }

        // Example: at 85 the bar is still visible, but both progress dialogs are already
        // dismissed. Every later call dismisses them again.
        if (newProgress >= WAP_PROGRESS_FINISH) {
            ProgressDialogUtil.dismissHomeProgress();
            ProgressDialogUtil.dismissProgress();
        }
    }

    /**
     * 拦截JS的警告  去除提示标题
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The finally block confirms the JsResult on every path: after a dialog is built, when one
        // is already showing, or when building throws.
        try {
            // Only one dialog is built at a time. While it is set, later alerts create no new dialog here.
            if (getDialog() == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message)
                        .setPositiveButton(R.string.order_add_address_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field on dismiss lets the next alert build a new dialog.
                        setDialog(null);
                    }
                });
                dialog = builder.create();
                if (dialog != null) {
                    dialog.show();
                }
                setDialog(dialog);
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        } finally {
            result.confirm();
        }
        // Returning true tells the WebView that the alert was handled here, so it shows no default
        // dialog of its own.
        return true;
    }

    private void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Posts the title and the current URL. BaseOldWebViewClient posts the same event type,
        // built with 2, when a page finishes.
        BasePageEvent event = new BasePageEvent(1);
        event.setTitle(title);
        event.setCurrentURL(view.getUrl());
        EventBus.getDefault().post(event);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Without a host callback, the base class default is used.
        if (mOperationFullSreen != null)
            return mOperationFullSreen.getFrameLayout();
        else
            return super.getVideoLoadingProgressView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no host callback, the full-screen request is ignored and the callback is not
        // invoked.
        if (mOperationFullSreen != null)
            mOperationFullSreen.showCustomeView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mOperationFullSreen != null)
            mOperationFullSreen.hideCustomView();
    }


    public void setOprationFullSreen(
            OperationFullSreen operationFullSreen) {
        this.mOperationFullSreen = operationFullSreen;
    }

    public static final int REQUEST_SELECT_FILE = 1;

    public static final int FILECHOOSER_RESULTCODE = 0;

    public static ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for the current file request, shared by every instance. A new request
     * answers the old one with null before replacing it.
     */
    public static ValueCallback<Uri[]> uploadMessage;

    /**
     * 以下针对5.0以上的版本
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true with no activity stops the WebView from showing its own picker, and the
        // callback is not stored.
        if (activity == null) {
            return true;
        }
        if (uploadMessage != null) {
            // Passing null answers the earlier request as cancelled before it is replaced.
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        uploadMessage = filePathCallback;

        // Only the first accepted MIME type is used. A null or empty list falls back to any type.
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0])) {
            intentType = acceptTypes[0];
        } else {
            intentType = "*/*";
        }
        // dealFileChoose runs now only if the permission check reports success. Otherwise the
        // callback stays stored until the host calls dealFileChoose or dealCancelChoose.
        checkPermission();
        return true;
    }

    private void checkPermission() {
        if (PermissionUtils.checkPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                0)) {
            dealFileChoose();
        }
    }

    public void dealFileChoose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // GET_CONTENT with the openable category limits the choices to content that can be opened
        // as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(intentType);
        try {
            //Set the title of the file browser activity, the sentence is not always successful
            activity.startActivityForResult(Intent.createChooser(intent,
                    activity.getString(R.string.file_browser)), REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            // If no app can handle the picker, the stored callback stays pending.
            LogMaker.Companion.d(TAG, "ActivityNotFoundException");
        }
    }

    public static void dealCancelChoose() {
        // Does nothing when no request is pending.
        if (uploadMessage == null)
            return;
        uploadMessage.onReceiveValue(null);
        uploadMessage = null;
    }
}
