package com.ixlavik.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.android.logmaker.LogMaker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * 10 * 1024 * 1024 = 10485760 bytes. This is the default limit for the checkFileSize
     * overloads.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * 100 * 1024 = 102400-byte read chunk used by checkFileSize.
     */
    private static final int BUFFER_SIZE = 100 * 1024;
    private static final int BYTE_SIZE = 16;
    /**
     * Lower-case, comma-separated, no spaces; checkSuffix compares the lower-cased extension
     * against these entries exactly.
     */
    private static String whiteList = "jpeg,jpg,png,xlsx,docx,doc,xls,gz,tar.gz,rar,zip";

    /**
     * check file, if file is exist and less then 10M.
     *
     * @param fileUrlPath fileUrlPath
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean checkFileSize(String fileUrlPath) throws IOException {
        return checkFileSize(fileUrlPath, MAX_FILE_SIZE);
    }

    /**
     * check file, if file is exist and less then maxFileSize.
     *
     * @param fileUrlPath fileUrlPath
     * @param maxFileSize maxFileSize
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean checkFileSize(String fileUrlPath, long maxFileSize)
        throws IOException {
        if (fileUrlPath == null || "".equals(fileUrlPath)) {
            return false;
        }
        File targetFile = new File(fileUrlPath);
        return checkFileSize(targetFile, maxFileSize);
    }

    /**
     * gets file.
     * @param context context
     * @param uri uri
     */
    public static File getPicFile(Context context, Uri uri) {
        if(uri == null) {
            return null;
        }
        File file = null;
        InputStream inputStream = null;
        // The whole content is buffered in memory. Empty content or an IOException yields null.
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            while (-1 != (n = inputStream.read(buffer))) {
                output.write(buffer, 0, n);
            }
            byte[] data = output.toByteArray();
            if (data.length > 0) {
                file = saveImage(context, data);
            }
        } catch (IOException e) {
            LogMaker.Companion.e("FILE IO ", e.getMessage());
        } finally {
            safeClose(inputStream);
        }

        return file;
    }

    /**
     * save file.
     * @param context context
     * @param data image bytes
     * @return file
     */
    private static File saveImage(Context context, byte[] data) {
        // The name has one-second resolution, so two saves within the same second use the same
        // name and the later one overwrites the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = formatter.format(new Date(System.currentTimeMillis()));
        String fileUrlPath = null;

        // Only the first entry, the primary external storage, is used. Null entries or an empty
        // array return null.
        File[] terminalFiles = context.getExternalFilesDirs("Documents");
        File terminalFile = null;
        if (terminalFiles != null && terminalFiles.length > 0) {
            terminalFile = terminalFiles[0];
        }
        if (terminalFile != null) {
            fileUrlPath = terminalFile.getAbsolutePath();
        }

        if (null == fileUrlPath || "".equals(fileUrlPath)) {
            return null;
        }

        File file = new File(fileUrlPath, fileName + ".png");
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
            try {
                outStream.write(data);
                outStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * check file, if file is exist and less then 10M.
     *
     * @param file file
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean checkFileSize(File file) throws IOException {
        return checkFileSize(file, MAX_FILE_SIZE);
    }

    /**
     * check file, if file is exist and less then maxFileSize.
     *
     * @param file        file
     * @param maxFileSize maxFileSize
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean checkFileSize(File file, long maxFileSize) throws IOException {
        // The stream is opened here and closed in finally, even when the size check returns early.
        InputStream in = null;
        try {
            if (!file.exists()) {
                return false;
            }
            in = new FileInputStream(file);
            return checkFileSize(in, maxFileSize);
        } finally {
            safeClose(in);
        }
    }

    private static void safeClose(InputStream in) {
        if (in != null) {
            try {
                FileConfig.closeInputStream(in);
            } catch (IOException e) {
                LogMaker.Companion.e("FileUtils", "io close exception");
            }
        }
    }

    /**
     * check inputStream, if less then maxFileSize.
     *
     * @param in          in
     * @param maxFileSize maxFileSize
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean checkFileSize(InputStream in, long maxFileSize) throws IOException {
        // Consumes the stream and counts the bytes actually read rather than trusting a reported
        // length. A size equal to maxFileSize passes. The caller keeps ownership of the stream.
        if (in == null) {
            return false;
        }

        byte[] data = new byte[BUFFER_SIZE];
        long totalExSize = 0;
        int count = 0;

        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {

            totalExSize += count;
            if (totalExSize > maxFileSize) {
                return false;
            }
        }

        return true;
    }

    /**
     * check suffix.
     *
     * @param fileName fileName
     * @return boolean
     */
    public static boolean checkSuffix(String fileName) {
        return checkSuffix(fileName, whiteList);
    }

    /**
     * check suffix.
     *
     * @param fileName  fileName
     * @param whiteList whiteList
     * @return boolean
     */
    public static boolean checkSuffix(String fileName, String whiteList) {

        if (fileName == null || "".equals(fileName)) {
            return false;
        }

        // A null or empty whitelist accepts any non-empty name.
        if (whiteList == null || "".equals(whiteList)) {
            return true;
        }

        // Only the text after the last dot is compared, so "a.tar.gz" is checked as "gz". A name
        // without a dot gives "" and is rejected.
        String suffix = getExtension(fileName);
        List<String> suffixList = Arrays.asList(whiteList.split(","));

        return suffixList.contains(suffix.toLowerCase(Locale.ENGLISH));
    }

    /**
     * check path.
     * @param path path
     * @return boolean
     */
    public static boolean checkPathValid(String path) {
        try {
            return FileConfig.filePathIsValid(path);
        } catch (UnsupportedEncodingException e) {
            LogMaker.Companion.e("filePath valid failed:", e.getMessage());
        }
        return false;
    }

    /**
     * Generates random file name.
     *
     * @return String String
     */
    public static String getRandomFileName() {
        return getRandomFileName(BYTE_SIZE);
    }

    /**
     * Generates random file name with size.
     *
     * @param size fileName size  (unit: byte)
     * @return String String
     */
    @SuppressLint("NewApi")
    public static String getRandomFileName(int size) {
        SecureRandom random = null;
        byte bytes[] = null;
        try {
            random = SecureRandom.getInstanceStrong();
            bytes = new byte[size];
            random.nextBytes(bytes);
        } catch (NoSuchAlgorithmException e) {
            LogMaker.Companion.e("FileUtils", "got secure error");
        }
        return byteArrayToHexString(bytes);
    }

    /**
     * create directory.
     *
     * @param newDir newDir
     */
    public static void createDirectory(File newDir) {
        boolean dirOk = createDir(newDir);
        if(!dirOk){
            throw new IllegalStateException("create dir is failed");
        } 
    }

    /**
     * create directory.
     *
     * @param dirPath dirPath
     */
    public static void createDirectory(String dirPath) {
        createDirectory(new File(dirPath));
    }

    /**
     * detele content of directory.
     *
     * @param dirPath dirPath
     */
    public static void delDirContent(String dirPath) {
        FileConfig.delDirCont(dirPath);
    }

    /**
     * create file.
     *
     * @param filePath filePath
     * @param fileName fileName
     * @throws IOException IOException
     */
    public static void createFile(String filePath, String fileName)
        throws IOException {
        createDir(new File(filePath));
        File file = new File(filePath, fileName);
        if (file.exists()) {
            throw new IllegalStateException("create file failed, file is exist");
        }
        // Parent directories are created first. An existing file is rejected rather than
        // overwritten.
        file.createNewFile();
    }

    private static boolean createDir(File newDir) {
        boolean result = false;
        if (!newDir.exists()) {
            result = newDir.mkdirs();
        } else {
            result = true;
        }
        return result;
    }

    private static String byteArrayToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        final int size = b.length;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if ((b[i] & 0xff) < 0x10) {
                result.append("0" + Integer.toHexString(b[i] & 0xff));
            } else {
                result.append(Integer.toHexString(b[i] & 0xff));
            }
        }
        // Locale.ENGLISH keeps A-F as ASCII regardless of the device locale.
        return result.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Gets the extension of a filename.
     * got the file extension as written, or an empty string if none.
     *
     * @param filename fileName
     * @return String String
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            // Returns the text after the dot, e.g. "a/b.png" gives "png".
            return filename.substring(index + 1);
        }
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses {@link #indexOfLastSeparator(String)} which will
     * handle a file in either Unix or Windows format.
     * <p>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename String
     * @return index
     */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory name, e.g. "dir.d/file" gives -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Returns the index of the last directory separator character,
     * which is either a slash or a backslash.
     *
     * @param filename String
     * @return index
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        // Accepts both separator styles; "a\\b/c" gives 3. Returns -1 when neither is present.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

}
