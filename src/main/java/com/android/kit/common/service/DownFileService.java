/*
 * Downloads one URL into the public Downloads directory through the system DownloadManager. The
 * constructor stores the URL, the Content-Disposition header and the MIME type. downloadFile
 * checks storage write permission on API 23 and up, then downloadBySystem builds and enqueues the
 * request. guessFileName picks the file name: first a name in the header, then the last URL path
 * segment, then "downloadfile", with the extension chosen from the name or the MIME type.
 */
package com.android.kit.common.service;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.android.hshopdata.utils.PermissionUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownFileService {
    private String url;
    private String contentDisposition;
    private String mimeType;
    private Context context;

    public DownFileService(Context context, String url, String contentDisposition, String mimeType) {
        this.context = context;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    public void downloadFile() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // On API 23 and up the context is cast to Activity. When checkPermission returns
            // false, nothing is enqueued in this call.
            boolean hasPerm = PermissionUtils.checkPermission((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE,3);
            if(hasPerm){
                downloadBySystem();
            }
        } else {
            downloadBySystem();
        }
    }


    private void downloadBySystem() {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);

        String fileName = guessFileName(url, contentDisposition, mimeType);
        // The destination is public external storage, which is why downloadFile checks
        // WRITE_EXTERNAL_STORAGE first.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // 获取下载管理器
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // 将下载任务加入下载队列，否则不会进行下载
        downloadManager.enqueue(request);

    }

    /*
     * Tries to guess a filename.
     */
    private String guessFileName(String url, String contentDisposition, String mimeType) {
        String result = null;
        // Any directory part in the header name is dropped. Example: filename="a/b/report.pdf"
        // gives "report.pdf".
        if (contentDisposition != null) {
            result = parseContentDisposition(contentDisposition);
            if (result != null) {
                int index = result.lastIndexOf('/') + 1;
                if (index > 0) {
                    result = result.substring(index);
                }
            }
        }
        if (result == null) {
            // URL fallback: decode it, cut the query, and take the last path segment unless the
            // path ends in '/'. Example: "/files/app%20v2.apk?x=1" gives "app v2.apk". A '?' at
            // index 0 is not cut, because queryIndex must be above 0.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (decodedUrl.endsWith("/") == false) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        result = decodedUrl.substring(index);
                    }
                }
            }
        }
        if (result == null) {
            result = "downloadfile";
        }

        // Without a dot, the extension comes from MimeTypeMap, else ".html" for text/html, ".txt"
        // for other text types, or ".bin" otherwise. Example: "report" with "application/pdf"
        // becomes "report.pdf".
        int dotIndex = result.indexOf('.');
        String extension = null;
        if (dotIndex < 0) {
            if(mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) extension = "." + extension;
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            // With a dot, the suffix from the first dot is kept unless the last-dot extension maps
            // to a different known MIME type. Example: "photo.png" with "image/jpeg" becomes
            // "photo.jpg", while "data.tar.gz" with no MIME type stays "data.tar.gz".
            if(mimeType != null) {
                int lastDotIndex = result.lastIndexOf('.');
                String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(result.substring(lastDotIndex + 1));
                if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (extension != null) extension = "." + extension;
                }
            }
            if (extension == null) {
                extension = result.substring(dotIndex);
            }
            // The base is cut at the first dot, so a MIME-based extension replaces every suffix.
            // Example: "a.b.png" with "image/jpeg" becomes "a.jpg".
            result = result.substring(0, dotIndex);
        }
        return result + extension;
    }

    /**
     * Case-insensitive, and it matches only the attachment form with a filename running to the end
     * of the header. The \1 backreference makes the closing quote match the opening one. Because
     * find() is used, text before "attachment" is allowed, while "inline; filename=x" yields null.
     */
    private final Pattern CONTENT_DISPOSITION_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Parse the Content-Disposition HTTP Header.
     * This header provides a filename for content that is going to be
     * downloaded to the file system. We only support the attachment type.
     */
    private String parseContentDisposition(String contentDisposition) {
        try {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            // Group 2 is the name without its surrounding quotes. Example: attachment;
            // filename="report.pdf" gives report.pdf.
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }
}
