package com.android.kit.common.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.android.hshopdata.bean.UploadImg;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a picked image uri into a local file path for upload and posts the result as an
 * UploadImg: the path, or an error type (1 too big, 2 not one of the required formats, 3 not
 * readable).
 */
public class UriToPathRunnable extends BaseRunnable {
    private static final String TAG = "UriToPathRunnable";

    /**
     * Largest picture accepted, 5 MB, the limit the feedback page states to the user.
     */
    private static final long MAX_IMAGE_SIZE = 5 * 1024 * 1024;

    private static final int ERR_TOO_BIG = 1;
    private static final int ERR_FORMAT = 2;
    private static final int ERR_READ = 3;

    private Uri uri;
    private String requiredFormat;

    /**
     * @param requiredFormat accepted extensions with their dots, separated by "|", e.g.
     *                       ".jpg|.jpeg|.png"
     */
    public UriToPathRunnable(Context context, Uri uri, String requiredFormat) {
        // No request is sent, so there is no url.
        super(context, "");
        this.uri = uri;
        this.requiredFormat = requiredFormat;
    }

    @Override
    public void getData() {
        UploadImg uploadImg = new UploadImg();
        if (uri == null || context == null) {
            uploadImg.setErrType(ERR_READ);
        } else {
            String extension = getExtension();
            if (!isRequiredFormat(extension)) {
                uploadImg.setErrType(ERR_FORMAT);
            } else {
                File file = getLocalFile(extension);
                if (file == null || !file.exists()) {
                    uploadImg.setErrType(ERR_READ);
                } else if (file.length() > MAX_IMAGE_SIZE) {
                    uploadImg.setErrType(ERR_TOO_BIG);
                } else {
                    uploadImg.setPath(file.getAbsolutePath());
                }
            }
        }
        // Exactly one event per picked image; an empty path means the error type applies.
        EventBus.getDefault().post(uploadImg);
    }

    /**
     * The lower-case extension without its dot, from the file name, or from the MIME type when
     * the name has none; "" when neither tells it.
     */
    private String getExtension() {
        String extension = FileUtils.getExtension(getFileName());
        if (TextUtils.isEmpty(extension)) {
            String mimeType = context.getContentResolver().getType(uri);
            extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        return extension == null ? "" : extension.toLowerCase(Locale.ENGLISH);
    }

    private String getFileName() {
        String fileName = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                LogMaker.Companion.e(TAG, "query display name failed");
            }
        }
        return fileName != null ? fileName : uri.getLastPathSegment();
    }

    private boolean isRequiredFormat(String extension) {
        // No format list accepts any picture that has an extension.
        if (TextUtils.isEmpty(requiredFormat)) {
            return !TextUtils.isEmpty(extension);
        }
        for (String format : requiredFormat.split("\\|")) {
            if (format.trim().equalsIgnoreCase("." + extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file uri is used in place. Any other uri is copied into the app's cache folder under a
     * new name that keeps the extension, which the upload sends as the image format.
     */
    private File getLocalFile(String extension) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException | SecurityException e) {
            LogMaker.Companion.e(TAG, "copy image failed");
            file.delete();
            return null;
        }
        return file;
    }
}
