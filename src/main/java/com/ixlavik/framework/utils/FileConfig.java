package com.ixlavik.framework.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.List;

public class FileConfig {

    /**
     * Process-wide cap on the number of entries; checkCompressFileLimit accepts a count equal to
     * it and rejects one above it. The setter changes it for every caller.
     */
    private static long fileMaxCnt = 1024;

    /**
     * 100 * 1024 * 1024 = 104857600 bytes. This is the size cap for one released file and for the
     * total checked in checkCompressFileLimit. The product fits in an int before it is widened to
     * long.
     */
    private static long fileSizeLimit = 100 * 1024 * 1024;

    private static final int BUFFER_SIZE = 512;

    private static final int BYTE_SIZE = 16;

    public static long getMaxFileNum() {
        return fileMaxCnt;
    }

    /**
     * sets maximum number of compressed file.
     *
     * @param mFileMaxCnt The mFileMaxCnt to set.
     */
    public static void setMaxFileNum(long mFileMaxCnt) {
        FileConfig.fileMaxCnt = mFileMaxCnt;
    }

    /**
     * gets file size limit.
     *
     * @return The fileSizeLimit.
     */
    public static long getFileSizeLimit() {
        return fileSizeLimit;
    }

    /**
     * sets maximum file size limitation.
     *
     * @param mFileSizeLimit The mFileSizeLimit to set.
     */
    public static void setFileSizeLimit(long mFileSizeLimit) {
        FileConfig.fileSizeLimit = mFileSizeLimit;
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF". Null input returns null.
     */
    private static String byteArrayToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        final int size = b.length;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < size; i++) {
            // Values below 0x10 get a leading zero so every byte takes exactly two characters.
            if ((b[i] & 0xff) < 0x10) {
                result.append("0" + Integer.toHexString(b[i] & 0xff));
            } else {
                result.append(Integer.toHexString(b[i] & 0xff));
            }
        }
        return result.toString().toUpperCase();
    }

    /**
     * Generates random file name.
     *
     * @return the random file name
     */
    public static String getRandomFileName() {
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[BYTE_SIZE];
        random.nextBytes(bytes);
        String randomStr = byteArrayToHexString(bytes);
        return randomStr;
    }

    /**
     * gets the file header by file input stream.
     *
     * @param is is
     * @return the first four bytes as hex
     * @throws IOException IOException
     */
    public static StringBuilder readFileHeaderBinary(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }
        InputStream in = is;
        StringBuilder strBuilder = new StringBuilder();
        // Reads exactly four single bytes, each padded to two hex digits, so byte 7 becomes "07".
        // At end of stream read() returns -1, which prints as "ffffffff". The stream is left open
        // and advanced by up to four bytes.
        for (int i = 0; i < 4; i++) {
            String tmp = Integer.toHexString(in.read());
            if (tmp.length() == 1) {
                strBuilder.append(0);
            }
            strBuilder.append(tmp);
        }
        return strBuilder;
    }

    /**
     * 文件头解析 解析文件的文件头
     *
     * @param filePath 文件路径
     * @return 文件头
     * @throws IOException IOException
     */
    public static StringBuilder readFileHeaderBinary(String filePath) throws IOException {
        if (filePath == null) {
            return null;
        }
        StringBuilder strBuilder;
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            strBuilder = readFileHeaderBinary(in);
        } catch (Throwable e) {
            try {
                closeInputStream(in);
            } catch (IOException closeError) {
                // the original failure is rethrown below
            }
            throw e;
        }
        IOException closeException = null;
        try {
            closeInputStream(in);
        } catch (IOException e) {
            closeException = e;
        }
        // Any close failure is reported as a new IOException, and only after the header was read
        // without error.
        throwIOExp(closeException);
        return strBuilder;
    }

    /**
     * check the file name.
     *
     * @param canonicalPath canonicalPath
     * @param fileName fileName
     * @return boolean
     * @throws IOException IOException
     */
    public static boolean filePathIsValid(final String canonicalPath, final String fileName)
            throws IOException {
        if (canonicalPath == null || canonicalPath.equals("")) {
            return false;
        }
        if (fileName == null || fileName.equals("")) {
            return false;
        }
        // Both parts are URL-decoded once before checking, so an encoded ".." is caught too. '+'
        // decodes to a space. A malformed '%' escape throws IllegalArgumentException.
        String decodeurl = URLDecoder.decode(fileName, "utf-8");
        String fileTmpDir = URLDecoder.decode(canonicalPath, "utf-8");
        if ((decodeurl.contains("..")) || (fileTmpDir.contains(".."))) {
            return false;
        }
        File file = new File(fileTmpDir, decodeurl);
        // The canonical form resolves symlinks and separators. The joined path is accepted only if
        // it still begins with the canonical base directory.
        String fp = file.getCanonicalPath();
        if (!fp.startsWith(new File(fileTmpDir).getCanonicalPath())) {
            return false;
        }
        return true;
    }

    /**
     * check file path .
     *
     * @param filePath filePath
     * @return boolean
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public static boolean filePathIsValid(final String filePath) throws UnsupportedEncodingException {
        if (filePath == null || filePath.equals("")) {
            return false;
        }
        // Only checks the decoded text for ".."; no canonical or existence check is made.
        String decodeurl = URLDecoder.decode(filePath, "utf-8");
        if (decodeurl.contains("..")) {
            return false;
        }
        return true;
    }

    /**
     * creates the parent directory of the single file and gets its canonical path.
     *
     * @param fileRelPath the file relative path.
     * @param fileName    the file name.
     * @return the canonical file path.
     * @throws IOException IOException.
     */
    private static String getReleaseFilePath(final String fileRelPath, final String fileName)
            throws IOException {
        // Creates the parent directories as a side effect, before any data is written.
        File releaseFile = new File(fileRelPath, fileName);
        String fileDirPath = releaseFile.getParent();
        if (fileDirPath != null) {
            createDirectory(fileDirPath);
        }
        return releaseFile.getCanonicalPath();
    }

    private static boolean createDirOk(File dir) {
        boolean createFlag = false;
        // Returns true when the path already exists. Otherwise the result is whatever mkdirs
        // reports.
        if (!dir.exists()) {
            createFlag = dir.mkdirs();
        } else {
            createFlag = true;
        }
        return createFlag;
    }

    /**
     * creates directory by parent file path and child file path.
     *
     * @param parentPath file parent path
     * @param childPath  file child path
     * @throws IOException the IOException.
     */
    public static void createDirectory(final String parentPath, final String childPath)
            throws IOException {
        File extDir = new File(parentPath, childPath);
        boolean dirOk = createDirOk(extDir);
        if(!dirOk){
            throw new IllegalStateException("create dir is failed");
        }
    }
    
    /**
     * create directory by file path.
     *
     * @param filePath the file path.
     * @throws IOException the IOException.
     */
    private static void createDirectory(final String filePath) throws IOException {
        File newDir = new File(filePath);
        boolean dirOk = createDirOk(newDir);
        if(!dirOk){
            throw new IllegalStateException("create dir is failed");
        }
    }

    /**
     * releases the single file.
     *
     * @param destDirPath the decompression destination file path.
     * @param extractedFileName the extracted file name.
     * @param is the input stream.
     * @return the released file size.
     * @throws IOException the IOException.
     */
    public static long releseFileAndGetSize(final String destDirPath,
        final String extractedFileName, final InputStream is) throws IOException {
        byte[] data = new byte[BUFFER_SIZE];
        long totalExSize = 0;
        FileOutputStream os = null;
        BufferedOutputStream bos = null;
        int count = 0;
        final String filePath = getReleaseFilePath(destDirPath, extractedFileName);
        
        try {
            os = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(os, BUFFER_SIZE);
            // The running total is checked before each chunk is written, so the file never holds
            // more than fileSizeLimit bytes. When the limit trips, the partly written file stays
            // on disk.
            while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
                totalExSize += count;
                if(totalExSize > getFileSizeLimit()){
                    throw new IllegalStateException("Single File decompression is too big.");
                }
                
                bos.write(data, 0, count);
            }
            // Flushes the buffer before the streams are closed below.
            bos.flush();
        } catch (Throwable e) {
            try {
                closeOutputStream(os);
                closeOutputStream(bos);
            } catch (IOException closeError) {
                // the original failure is rethrown below
            }
            throw e;
        }
        IOException closeException = null;
        try {
            closeOutputStream(os);
            closeOutputStream(bos);
        } catch (IOException e) {
            closeException = e;
        }
        throwIOExp(closeException);
        return totalExSize;
    }
    
    
    /**
     * compressed file limitation check.
     *
     * @param count compression file count.
     * @param total compression file total size.
     */
    public static void checkCompressFileLimit(long count, long total){
        if(count > getMaxFileNum()){
            throw new IllegalStateException("Too many files to decompression.");
        }
        if(total > getFileSizeLimit()){
            throw new IllegalStateException("File being decompression is too big.");
        }
        
        // A negative total can only come from a caller's sum that overflowed long, so it is
        // rejected as too large.
        if(total < 0){
            throw new IllegalStateException("File is too be huge");
        }
    }
    
    /**
     * close InputStream.
     *
     * @param is input stream.
     * @throws IOException IOException.
     */
    public static void closeInputStream(final InputStream is) throws IOException {
        if (is != null) {
            is.close();
        }
    }

    /**
     * closes OutputStream.
     *
     * @param os output stream.
     * @throws IOException IOException.
     */
    public static void closeOutputStream(final OutputStream os) throws IOException {
        if (os != null) {
            os.close();
        }
    }

    /**
     * throws an IOException if a close failure was recorded.
     *
     * @param e IOException.
     * @throws IOException IOException.
     */
    public static void throwIOExp(final IOException e) throws IOException {
        if (e != null) {
            throw new IOException("close inputstream failed.");
        }
    }

    /**
     * delete the content of specified dir .
     *
     * @param dirPath Dir Path To delete.
     */
    public static void delDirCont(final String dirPath) {
        File file = new File(dirPath);
        // Deletes only the children, recursively and without throwing; the directory itself is
        // kept. A missing path or a plain file is left alone.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    org.apache.commons.io.FileUtils.deleteQuietly(f);
                }
            }
        }
    }

    /**
     * record the release file paths.
     *
     * @param isDirectory isDirectory.
     * @param release release path.
     * @param filePath file path.
     * @param list list receiving the released files.
     */
    public static void recordEntryName(boolean isDirectory, String release, String filePath,
            List<File> list) {
        // Directory entries are never recorded, and a null list is ignored.
        if (!isDirectory) {
            if (list != null) {
                list.add(new File(release, filePath));
            }
        }
    }

    /**
     * delete the decompression file list.
     *
     * @param pressFileList press File List.
     *
     */
    public static void delDecompressCont(List<File> pressFileList) {
        // The list must be non-null; a null list throws NullPointerException.
        for (int i = 0; i < pressFileList.size(); i++) {
            org.apache.commons.io.FileUtils.deleteQuietly(pressFileList.get(i));
        }
    }
}
