/*
 * Connects a WebView's page callbacks to the host Activity. Progress and title changes go to an
 * optional StateListener, JavaScript alerts become an AlertDialog, and file-chooser requests open
 * a system content picker. The pending chooser callback is held in the static uploadMessage, so
 * every instance shares it. The callback is answered later through dealActivityResult,
 * dealCameraResult or dealCancle, each of which clears it after delivering a value.
 */
package com.android.kit.common.webviewClients;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;

public class BaseWorkWebChromeClient extends BaseFilterLogWebChromeClient {
    private static final String TAG = "BaseWorkWebChromeClient";
    private Activity mActivity;
    private AlertDialog dialog = null;
    /**
     * Holds at most one unanswered file-chooser callback; it is static so the static result
     * handlers can reach it without an instance.
     */
    public static ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 1;
    public static final int REQUEST_CAPTURE = 2;
    private StateListener mStateListener;

    public interface StateListener {
        void onReceivedTitle(String url, String title);
        void onProgressChange(int progress);
    }

    public BaseWorkWebChromeClient(Activity act) {
        this.mActivity = act;
    }

    public BaseWorkWebChromeClient(Activity act, StateListener listener) {
        this.mActivity = act;
        mStateListener = listener;
    }

    private void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mStateListener != null) {
            mStateListener.onProgressChange(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
        //对alert的弹窗进行拦截
        try {
            // Only one alert dialog is shown at a time; an alert that arrives while the dialog is
            // still showing gets no new dialog.
            if (getDialog() == null || !getDialog().isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message).setPositiveButton(R.string.order_add_address_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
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
            // Runs on every path, so the page's alert call is confirmed even when no dialog was
            // built or building it threw.
            result.confirm();
        }

        // Returning true tells WebView the alert is handled here, so its own default dialog is not
        // shown.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mStateListener != null) {
            // Passes the view's current URL along with the title, so the listener can tell which
            // page the title belongs to.
            mStateListener.onReceivedTitle(view.getUrl(), title);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mActivity == null) {
            return true;
        }

        // A callback left over from an earlier chooser is answered with null before the new one is
        // stored, because WebView expects every chooser callback to be answered.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue((Uri[]) null);
            uploadMessage = null;
        }

        uploadMessage = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker is limited to images, whatever types fileChooserParams asks for.
        intent.setType("image/*");
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, mActivity.getString(R.string.file_browser)), REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            // If no picker activity exists, the callback stays stored until dealCancle or the next
            // chooser releases it.
            LogMaker.Companion.d(TAG, "ActivityNotFoundException");
        }
        // Returning true tells WebView the callback will be invoked from here later.
        return true;
    }

    /**
     * 处理文件选择结果
     */
    public static void dealActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_FILE) {
            return;
        }
        if (uploadMessage == null) {
            return;
        }
        //选择意图
        Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            try {
                uploadMessage.onReceiveValue(results);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after delivery even when onReceiveValue threw, so the same callback is not
            // answered twice.
            uploadMessage = null;
    }

    public static void dealCameraResult(int requestCode, Uri mCameraPath) {
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A null camera path returns early and leaves uploadMessage pending for another handler.
        if (uploadMessage == null || mCameraPath == null) {
            return;
        }
        Uri[] results = new Uri[]{mCameraPath};
        try {
            uploadMessage.onReceiveValue(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadMessage = null;
    }

    /**
     * Answers any pending chooser with null; when nothing is pending the call does nothing.
     */
    public static void dealCancle() {
        if (uploadMessage == null) {
            return;
        }
        uploadMessage.onReceiveValue((Uri[]) null);
        uploadMessage = null;
    }
}
