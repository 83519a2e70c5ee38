package com.dorbebex.seldebex.network.core;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks on downloaded files: a safe path, and a type known from the file's first bytes.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Leading bytes (hex) of the file types a download may have, and their names.
     */
    private static final String[][] MAGIC = {
        {"504B0304", "zip"}, {"89504E47", "png"}, {"FFD8FF", "jpg"}, {"47494638", "gif"},
        {"25504446", "pdf"}, {"52494646", "webp"}, {"424D", "bmp"}
    };

    private FileUtils() {
    }

    /**
     * A path is valid when it is not empty and climbs no folder up.
     */
    public static boolean isFilePathValid(String path) {
        return !TextUtils.isEmpty(path) && !path.contains("..") && !path.contains("\0");
    }

    /**
     * The file's type from its first bytes, or "" when it is none of the known types.
     */
    public static String getFileType(String path) {
        byte[] head = new byte[4];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            Logger.e(TAG, e);
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < read; i++) {
            hex.append(String.format("%02X", head[i]));
        }
        for (String[] magic : MAGIC) {
            if (hex.toString().startsWith(magic[0])) {
                return magic[1];
            }
        }
        return "";
    }
}
