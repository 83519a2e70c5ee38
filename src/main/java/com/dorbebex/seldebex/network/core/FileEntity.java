/*
 * Describes one file of a multipart upload. Every setter returns this, so the four values can be
 * set in one chained call. Nothing is checked, so any field never set stays null.
 */
package com.dorbebex.seldebex.network.core;

import java.io.File;
import java.util.Map;

/**
 * One file of a multipart upload: its form key, its name and extra form fields.
 */
public class FileEntity {
    private String fileKey;

    private String fileName;

    private File file;

    /**
     * Extra form fields sent with the file, keyed by field name. The map is stored as given, not
     * copied.
     */
    private Map<String, String> params;

    public String getFileKey() {
        return fileKey;
    }

    public FileEntity setFileKey(String fileKey) {
        this.fileKey = fileKey;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public FileEntity setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public File getFile() {
        return file;
    }

    public FileEntity setFile(File file) {
        this.file = file;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public FileEntity setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }
}
