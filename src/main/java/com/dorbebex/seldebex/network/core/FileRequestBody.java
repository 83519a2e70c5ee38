/*
 * Streams a file as an OkHttp request body and reports upload progress. contentType guesses a MIME
 * type from the file name, and contentLength reports the file's current size. writeTo copies the
 * file into the sink chunk by chunk and gives the HttpProgressCallback the running total after
 * each chunk.
 */
package com.dorbebex.seldebex.network.core;

import android.text.TextUtils;

import com.dorbebex.seldebex.network.HttpProgressCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 文件请求体
 */
public class FileRequestBody extends RequestBody {
    private static final String TAG = "FileRequestBody";

    private File file;

    private long fileLength;

    private HttpProgressCallback callback;

    /**
     * 文件请求体
     * @param file 文件
     * @param callback 回调
     */
    public FileRequestBody(File file, HttpProgressCallback callback) {
        this.file = file;

        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        // For example, if the platform maps "photo.jpg" to image/jpg, the replace of the trailing
        // /jpg turns it into image/jpeg. A name with no known type falls back to
        // application/octet-stream.
        String contentType = HttpURLConnection.guessContentTypeFromName(file.getName());
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/octet-stream";
        } else {
            contentType = contentType.replaceFirst("\\/jpg$" , "/jpeg");
        }
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (sink == null) {
            return;
        }
        Source source = null;
        try {
            source = Okio.source(file);

            long total = 0;
            long read = 0;
            // The length is read once when writing starts, and progress is measured against it.
            // With a 1000-byte file and reads that each return 400 bytes, the callback sees
            // 400/1000, 800/1000 and then 1000/1000.
            fileLength = file.length();
            while ((read = source.read(sink.buffer(), HttpEngine.FILE_TRANSLATE_SIZE)) != -1) {
                total += read;
                // Flushing after each chunk passes it on before the next read, so the reported
                // total follows bytes written out rather than bytes still buffered.
                sink.flush();
                callback.progressing(total, fileLength);
            }

        } catch (Exception e) {
            // Read and write failures are logged and rethrown to OkHttp.
            Logger.e(TAG, e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            // Non-IO failures, such as a runtime exception from the callback, are wrapped because
            // writeTo can only declare IOException.
            throw new IOException(e);
        } finally {
            // The source is closed whether the copy finished or failed. A failure while closing is
            // only logged, so it cannot replace the exception already being thrown.
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
        }

    }
}
