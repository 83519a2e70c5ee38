/*
 * Sends HTTP requests through one shared OkHttp client, reached through the singleton returned by
 * getInstance. init must run first: it builds the client with a dispatcher, connection pool,
 * logging and configured interceptors and optional SSL, and registers a connectivity receiver.
 * Every request method then calls buildClient, which returns the shared client or a copy with
 * per-request timeouts. Async calls enqueue with a ThreadModeCallback and return an HttpCall,
 * while sync calls execute and turn failures into an HttpResponse carrying the throwable.
 * Downloads stream into a ".temp" file that is renamed after size and type checks, multipart
 * uploads attach progress-reporting file bodies, and parseException maps failures to
 * NetWorkConstants codes.
 */
package com.dorbebex.seldebex.network.core;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dorbebex.seldebex.network.HttpCall;
import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpConfigs;
import com.dorbebex.seldebex.network.HttpMethod;
import com.dorbebex.seldebex.network.HttpProgressCallback;
import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.HttpResponse;
import com.dorbebex.seldebex.network.NetWorkConstants;
import com.dorbebex.seldebex.network.interceptor.LogInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * http request engine, start request call in this object.
 * Support get/post request and async by param of callback
 */
public class HttpEngine<T> {

    /**
     * Tag passed to Logger for every log line written by this class.
     */
    public static final String TAG = "HttpEngine";
    /**
     * Shared client built by init; it stays null until init succeeds, so a request made before
     * then fails when buildClient or newCall uses it.
     */
    private OkHttpClient mClient;
    /**
     * Configs given to init, kept only for getConfigs; their SSL and interceptor settings are
     * already applied to the client at build time.
     */
    private HttpConfigs mConfigs;
    /**
     * Broadcast receiver for connectivity changes, created with the engine so it already exists
     * when init registers it.
     */
    private NetworkStatusWatcher mNetWatcher = new NetworkStatusWatcher();
    /**
     * Context given to init; registerNetworkWatcher reads it, so it must be assigned before
     * initConfigs runs.
     */
    private Context mAppContext;

    /**
     * Private so that the instance held by Holder is the only one.
     */
    private HttpEngine() {

    }

    /**
     * singleton create {@link HttpEngine }
     *
     * @return HttpEngine instance
     */
    public static HttpEngine getInstance() {
        // Holder's static field is set when Holder is first initialized, which happens on the
        // first call here, so the engine is created lazily and the JVM class-init lock makes that
        // happen once even when threads race.
        return Holder.instance;
    }

    /**
     * init method, builds the okhttp client.
     *
     * @param context you app context
     * @param configs http configs
     * @return init result
     */
    public boolean init(Context context, HttpConfigs configs) {
        // Any exception here, including one from registerReceiver or a bad SSL factory, is logged
        // and reported as false; mClient then keeps its earlier value (null on a first call) while
        // mAppContext and mConfigs already hold the new arguments.
        try {
            mAppContext = context;
            mConfigs = configs;
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            final Dispatcher dispatcher = new Dispatcher();
            // OkHttp's default limit is 5 concurrent calls per host; this raises it to 20, while
            // the overall limit stays at OkHttp's default.
            dispatcher.setMaxRequestsPerHost(20); //set max concurrent request quantity per host
            // The pool keeps up to 15 idle connections, each evicted after 5 idle minutes;
            // LogInterceptor is added before the configured interceptors, and OkHttp runs
            // application interceptors in the order added.
            okBuilder.dispatcher(dispatcher)
                    .connectionPool(new ConnectionPool(15, 5, TimeUnit.MINUTES))
                    .addInterceptor(new LogInterceptor());
            // Must run before build() because it modifies the builder; it also registers the
            // network receiver.
            initConfigs(okBuilder, configs);
            mClient = okBuilder.build();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
            return false;
        }
    }

    /**
     * init configs set to okhttp client
     *
     * @param builder okhttp client build
     * @param configs http configs
     */
    private void initConfigs(OkHttpClient.Builder builder, HttpConfigs configs) {
        // Registration happens even when configs is null, so the context must be usable at this
        // point.
        registerNetworkWatcher();
        if (configs != null) {
            // Without an SSL factory the client keeps OkHttp's default TLS setup, and a trust
            // manager given alone is ignored.
            if (configs.getSslFactory() != null) {
                if (configs.getTrustManager() != null) {
                    builder.sslSocketFactory(configs.getSslFactory(), configs.getTrustManager());
                } else {
                    builder.sslSocketFactory(configs.getSslFactory());
                }
            }
            // When configs is non-null, getInterceptors must return a non-null list; each element
            // is cast to Interceptor, so a wrong element type throws ClassCastException, which
            // init catches and reports as false.
            for (int i = 0; i < configs.getInterceptors().size(); i++) {
                builder.addInterceptor((Interceptor) configs.getInterceptors().get(i));
            }
        }
    }

    /**
     * register network watcher for check network status.
     */
    private void registerNetworkWatcher() {
        // Listens for the connectivity-change broadcast by its literal action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mAppContext.registerReceiver(mNetWatcher, intentFilter);
    }

    /**
     * request post mode, do asynchronized interface call.
     *
     * @param httpRequest request param
     * @param callback    {@link HttpCallback}
     * @return instance of {@link HttpCall}
     */
    public HttpCall asyncPostRequest(final HttpRequest httpRequest, final HttpCallback callback) {
        // A null request returns null without any network activity, and the callback is never
        // invoked.
        if (httpRequest != null) {
            // The body is the params' toString() sent with the MIME type parsed from
            // getRequestMIMEType; if MediaType.parse yields null, OkHttp sends the text as UTF-8
            // with no Content-Type.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(httpRequest.getRequestMIMEType().toString()),
                    httpRequest.getParams().toString());
            // The HttpRequest is attached as the OkHttp tag, so code holding the okhttp Request,
            // such as interceptors, can recover it with tag().
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).post(requestBody)
                            .tag(httpRequest).build();
            // buildClient may return a per-request client that carries custom timeouts.
            Call call = buildClient(httpRequest).newCall(okRequest);
            // enqueue returns at once; ThreadModeCallback receives OkHttp's result on a dispatcher
            // thread and forwards it to the callback according to the request's thread mode.
            call.enqueue(new ThreadModeCallback(httpRequest.getThreadMode(), callback));
            return new HttpCall(call);
        } else {
            return null;
        }
    }

    /**
     * request get mode, do asynchronized interface call.
     *
     * @param httpRequest request param
     * @param callback    get response callback
     * @return instance of {@link HttpCall}
     */
    public HttpCall asyncGetRequest(final HttpRequest httpRequest, final HttpCallback callback) {
        // getParams is not read on this path, so any query values must already be part of
        // getUrl().
        if (httpRequest != null) {
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).get().tag(httpRequest).build();
            Call call = buildClient(httpRequest).newCall(okRequest);
            call.enqueue(new ThreadModeCallback(httpRequest.getThreadMode(), callback));
            return new HttpCall(call);
        } else {
            return null;
        }
    }

    /**
     * request post mode, do synchronized interface call.
     *
     * @param httpRequest request param
     * @return instance of {@link HttpResponse}
     */
    public HttpResponse syncPostRequest(final HttpRequest httpRequest) {
        // Blocks the calling thread until the exchange ends; on Android's main thread the platform
        // throws NetworkOnMainThreadException, which the catch below turns into a response
        // carrying that throwable.
        if (httpRequest != null) {
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse(httpRequest.getRequestMIMEType().toString()),
                    httpRequest.getParams().toString());
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).post(requestBody)
                            .tag(httpRequest).build();
            Call call = buildClient(httpRequest).newCall(okRequest);
            HttpResponse ret = null;
            try {
                // Exceptions from execute or from formatting become an empty HttpResponse holding
                // the throwable, so every non-null request gets a non-null result instead of an
                // exception.
                ret = HttpResponseFormatter.formatter(call.execute());
            } catch (Exception e) {
                Logger.e(TAG, e);
                ret = new HttpResponse();
                ret.setThrowable(e);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * request get mode, do synchronized interface call.
     *
     * @param httpRequest request param
     * @return instance of {@link HttpResponse}
     */
    public HttpResponse syncGetRequest(final HttpRequest httpRequest) {
        // Same contract as syncPostRequest but with no body; parameters must already be in the
        // URL.
        if (httpRequest != null) {
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).get().tag(httpRequest).build();
            Call call = buildClient(httpRequest).newCall(okRequest);
            HttpResponse ret = null;
            try {
                ret = HttpResponseFormatter.formatter(call.execute());
            } catch (Exception e) {
                Logger.e(TAG, e);
                ret = new HttpResponse();
                ret.setThrowable(e);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * request with the given http method, do asynchronized interface call.
     *
     * @param method      http method of the request
     * @param httpRequest request param
     * @param callback    response {@link HttpCallback}
     * @return instance of {@link HttpCall}
     */
    public HttpCall asyncRequest(HttpMethod method,
            final HttpRequest httpRequest, final HttpCallback callback) {
        // Both the method and the request are required; if either is null, null is returned and
        // nothing is sent.
        if (method != null && httpRequest != null) {
            // A body is built for every method, so the method must accept one: OkHttp's
            // Request.Builder.method throws IllegalArgumentException for GET or HEAD with a body,
            // and nothing here catches it.
            RequestBody body = RequestBody.create(
                    MediaType.parse(httpRequest.getRequestMIMEType().toString()),
                    httpRequest.getParams().toString());
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).tag(httpRequest)
                            .method(method.toString(), body).build();
            Call call = buildClient(httpRequest).newCall(okRequest);
            call.enqueue(new ThreadModeCallback(httpRequest.getThreadMode(), callback));
            HttpCall ret = new HttpCall(call);
            return ret;
        } else {
            return null;
        }
    }

    /**
     * request with the given http method, do synchronized interface call.
     *
     * @param method      http method of the request
     * @param httpRequest request param
     * @return instance of {@link HttpResponse}
     */
    public HttpResponse syncRequest(HttpMethod method, final HttpRequest httpRequest) {
        // Same body rule as asyncRequest, but exceptions from execution are returned inside the
        // HttpResponse.
        if (method != null && httpRequest != null) {
            RequestBody body = RequestBody.create(
                    MediaType.parse(httpRequest.getRequestMIMEType().toString()),
                    httpRequest.getParams().toString());
            // An empty or null URL returns null here, before Request.Builder.url, which throws for
            // a missing or unparseable URL; the other request methods make no such check.
            if (TextUtils.isEmpty(httpRequest.getUrl())) {
                return null;
            }
            Request okRequest =
                    new Request.Builder().url(httpRequest.getUrl()).tag(httpRequest)
                            .method(method.toString(), body).build();
            Call call = buildClient(httpRequest).newCall(okRequest);
            HttpResponse ret = null;
            try {
                // As in the other sync methods, any failure is folded into an HttpResponse with
                // setThrowable.
                ret = HttpResponseFormatter.formatter(call.execute());
            } catch (Exception e) {
                Logger.e(TAG, e);
                ret = new HttpResponse();
                ret.setThrowable(e);
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * download interface, use http get request mode.
     *
     * @param req      {@link HttpRequest}
     * @param callback {@link HttpProgressCallback}
     * @return instance of {@link HttpCall}
     */
    public HttpCall downloadFile(final HttpRequest req,
            final HttpProgressCallback callback) {
        // Both arguments are required; if either is null, null is returned and nothing is
        // enqueued.
        if (req == null || callback == null) {
            return null;
        }

        // No method is set, so OkHttp defaults to GET; headers from the HttpRequest are not copied
        // onto this request.
        Request okRequest = new Request.Builder().url(req.getUrl()).tag(req).build();
        Call call = buildClient(req).newCall(okRequest);
        // OkHttp calls these methods on a dispatcher thread; every outcome reaches the callback
        // through runOnUIThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures, including cancellation, are turned into a code by
                // parseException.
                ThreadModeCallback.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(parseException(e), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String fileName;
                if (response == null) {
                    return;
                }
                // If FileUtils rejects the target path, it is replaced by the decimal hashCode of
                // its string form; for example, a null path becomes "null", whose hash 3392903
                // gives a relative name resolved against the process working directory.
                fileName = req.getDownloadFile();
                if (!FileUtils.isFilePathValid(fileName)) {
                    fileName = "" + String.valueOf(fileName).hashCode();
                }
                // Filled and delivered only when the rename succeeds.
                HttpResponse res = new HttpResponse();
                // A non-2xx response, or an empty name, goes to the else branch, which reports the
                // status code and body text.
                if (response.isSuccessful() && !TextUtils.isEmpty(fileName)) {
                    // Bytes go to "<fileName>.temp" and are renamed only after the checks, so a
                    // partial or rejected download never sits at the final path; getAbsoluteFile
                    // makes getParentFile non-null.
                    final File file = new File(fileName + ".temp").getAbsoluteFile();
                    boolean dir = file.getParentFile().exists();
                    boolean dirMake = true;
                    if (!dir) {
                        dirMake = file.getParentFile().mkdirs();
                    }
                    // Fails only when the parent was missing and mkdirs returned false; dirMake
                    // starts as true, so an existing parent passes.
                    if (!dir && !dirMake) {
                        response.close();
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(-1, "mkdirs failed: " + file.getParent());
                            }
                        });
                        return;
                    }
                    BufferedSink bufferedSink = null;
                    try {
                        // createNewFile returns false if a temp file from an earlier attempt
                        // exists; the result is only logged, because Okio.sink truncates the file
                        // anyway.
                        boolean craeteFile = file.createNewFile();
                        Logger.i(TAG, file.getName() + " created " + craeteFile);
                        bufferedSink = Okio.buffer(Okio.sink(file));
                        // OkHttp reports -1 here when the server sends no length.
                        long totalLen = response.body().contentLength();
                        long len = 0;
                        int r = 0;
                        byte[] temp = new byte[FILE_TRANSLATE_SIZE];
                        final long tot = totalLen;
                        // Each read returns up to FILE_TRANSLATE_SIZE bytes, and the loop ends
                        // when read returns -1 at the end of the stream.
                        while ((r = response.body().source().read(temp)) != -1) {
                            bufferedSink.write(temp, 0, r);
                            len += r;
                            final long curlen = len;
                            // Progress is posted only when the length is known, each chunk as its
                            // own Runnable with final snapshots; if reads fill the buffer, a
                            // 25000-byte body reports 10240, 20480 and then 25000 out of 25000.
                            if (totalLen > 0) {
                                ThreadModeCallback.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.progressing(curlen, tot);
                                    }
                                });
                            }
                        }
                        // Flushing puts every byte on disk before the size and type checks inspect
                        // the file.
                        bufferedSink.flush();
                        // reject files over 100 MB or of unknown type
                        if ((len > 104857600L) || TextUtils.isEmpty(
                                FileUtils.getFileType(file.getCanonicalPath()))) {
                            // Quotes the start of the downloaded content in the failure message,
                            // decoded with the default charset; min keeps the count within the
                            // file, since Okio's readString throws EOFException past the end, so a
                            // 300-byte file is read whole and a 50000-byte file is cut to 10240
                            // bytes.
                            final String msg = readFileText(file, Math.min(len, FILE_TRANSLATE_SIZE));
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(-1, "文件过大或类型非法:" + msg);
                                }
                            });
                            // Returning here still runs finally, which closes the response and
                            // deletes the temp file.
                            return;
                        }
                        File successFile = new File(fileName);
                        // After a successful rename the temp path no longer exists, so the delete
                        // in finally is skipped.
                        if (file.renameTo(successFile)) {
                            res.setResObject(successFile);
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(res);
                                }
                            });
                        } else {
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(-1, "rename failed: " + file.getName());
                                }
                            });
                        }

                    } catch (final Exception e) {
                        // Any I/O or runtime error while writing or checking is reported with its
                        // parseException code, and finally still removes the temp file.
                        Logger.e(TAG, e);
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(parseException(e), e);
                            }
                        });
                    } finally {
                        // Runs after every path through the try: it closes the response, deletes a
                        // leftover temp file and then closes the sink.
                        response.close();
                        if (file.exists() && !file.delete()) {
                            Logger.i(TAG, file.getName() + " delete fail");
                        }
                        if (bufferedSink != null) {
                            try {
                                bufferedSink.close();
                            } catch (IOException e) {
                                Logger.e(TAG, e);
                            }
                        }
                    }
                } else {
                    try {
                        // Reads the whole error body and joins it to the status message with
                        // ":::", so a 404 with body "nope" and message "Not Found" gives
                        // "nope:::Not Found"; if reading fails, the error is only logged and the
                        // callback gets no call.
                        final int code = response.code();
                        final String message = response.body() != null
                                ? response.body().string() + ":::" + response.message() : "";
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(code, message);
                            }
                        });
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                }
            }
        });
        return new HttpCall(call);
    }


    /**
     * download interface, use http get request mode.
     *
     * @param req      {@link HttpRequest}
     * @param callback {@link HttpProgressCallback}
     * @return instance of {@link HttpCall}
     */
    public HttpCall downloadFileWithNoInfo(final HttpRequest req,
            final HttpProgressCallback callback) {
        // Same flow as downloadFile, except that progress is posted for every chunk even when the
        // length is unknown, and the rejection message carries no file content.
        if (req == null || callback == null) {
            return null;
        }

        Request okRequest = new Request.Builder().url(req.getUrl()).tag(req).build();
        Call call = buildClient(req).newCall(okRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ThreadModeCallback.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(parseException(e), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String fileName;
                if (response == null) {
                    return;
                }
                fileName = req.getDownloadFile();
                // Same path fallback as downloadFile: an invalid path is replaced by the string
                // form of its hashCode.
                if (!FileUtils.isFilePathValid(fileName)) {
                    fileName = "" + String.valueOf(fileName).hashCode();
                }
                HttpResponse res = new HttpResponse();
                if (response.isSuccessful() && !TextUtils.isEmpty(fileName)) {
                    // Writes to a ".temp" sibling that is renamed only after the checks pass, as
                    // in downloadFile.
                    final File file = new File(fileName + ".temp").getAbsoluteFile();
                    boolean dir = file.getParentFile().exists();
                    boolean dirMake = true;
                    if (!dir) {
                        dirMake = file.getParentFile().mkdirs();
                    }
                    if (!dir && !dirMake) {
                        response.close();
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(-1, "mkdirs failed: " + file.getParent());
                            }
                        });
                        return;
                    }
                    BufferedSink bufferedSink = null;
                    try {
                        boolean craeteFile = file.createNewFile();
                        Logger.i(TAG, file.getName() + " created " + craeteFile);
                        bufferedSink = Okio.buffer(Okio.sink(file));
                        long totalLen = response.body().contentLength();
                        long len = 0;
                        int r = 0;
                        byte[] temp = new byte[FILE_TRANSLATE_SIZE];
                        final long tot = totalLen;
                        while ((r = response.body().source().read(temp)) != -1) {
                            bufferedSink.write(temp, 0, r);
                            len += r;
                            final long curlen = len;
                            // Posted without checking the length, so with no Content-Length the
                            // callback receives a total of -1.
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.progressing(curlen, tot);
                                }
                            });
                        }
                        bufferedSink.flush();
                        // reject files over 100 MB or of unknown type
                        if ((len > 104857600L) || TextUtils.isEmpty(
                                FileUtils.getFileType(file.getCanonicalPath()))) {
                            // Rejection skips reading the file; finally still deletes the temp
                            // file.
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(-1, "文件过大或类型非法");
                                }
                            });
                            return;
                        }
                        File successFile = new File(fileName);
                        if (file.renameTo(successFile)) {
                            res.setResObject(successFile);
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(res);
                                }
                            });
                        } else {
                            ThreadModeCallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail(-1, "rename failed: " + file.getName());
                                }
                            });
                        }

                    } catch (final Exception e) {
                        Logger.e(TAG, e);
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(parseException(e), e);
                            }
                        });
                    } finally {
                        // Same cleanup as downloadFile: close the response, delete any leftover
                        // temp file, then close the sink.
                        response.close();
                        if (file.exists() && !file.delete()) {
                            Logger.i(TAG, file.getName() + " delete fail");
                        }
                        if (bufferedSink != null) {
                            try {
                                bufferedSink.close();
                            } catch (IOException e) {
                                Logger.e(TAG, e);
                            }
                        }
                    }
                } else {
                    try {
                        final int code = response.code();
                        // An error response is reported as its code plus body and message joined
                        // by ":::".
                        final String message = response.body() != null
                                ? response.body().string() + ":::" + response.message() : "";
                        ThreadModeCallback.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(code, message);
                            }
                        });
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                }
            }
        });
        return new HttpCall(call);
    }


    /**
     * upload {@link FileEntity} list files, use post mode of http.
     *
     * @param request http request param
     * @param callback {@link HttpProgressCallback}
     */
    public void uploadFile(final HttpRequest request, final HttpProgressCallback callback) {
        // With a null request or callback, nothing is sent and nothing is reported.
        if (request == null || callback == null) {
            return;
        }
        // getUploadFiles must be non-null; an empty list sends nothing and never invokes the
        // callback.
        List<FileEntity> list = request.getUploadFiles();
        if (list.size() > 0) {
            MultipartBody.Builder mulBuilder = new MultipartBody.Builder();
            mulBuilder.setType(MultipartBody.FORM);
            FileEntity entity;
            for (int i = 0; i < list.size(); i++) {
                entity = list.get(i);
                // The part name defaults to "file[i]" by position when the key is empty; the
                // filename sent is the URL-encoded base name plus the raw extension, so "my
                // photo.png" becomes "my+photo.png", and each FileRequestBody gets the callback.
                mulBuilder.addFormDataPart(
                        TextUtils.isEmpty(entity.getFileKey()) ? "file[" + i + "]"
                                : entity.getFileKey(), URLEncoder.encode(getFileName(entity.getFile()))
                                + getFileExtension(entity.getFile()),
                        new FileRequestBody(entity.getFile(), callback));
                // Each entity's params are added right after its file part, so the form runs file,
                // its fields, next file, and so on; the same key in two entities yields repeated
                // fields.
                Map<String, String> params = entity.getParams();
                if (params != null) {
                    for (String key : params.keySet()) {
                        mulBuilder.addFormDataPart(key, params.get(key));
                    }
                }
            }
            MultipartBody multipartBody = mulBuilder.build();
            // OkHttp's Request.Builder.headers replaces all headers set earlier, and here it is
            // the last call, so the request carries exactly getHeaders().
            Request requestWithMulti =
                    new Request.Builder().tag(request).url(request.getUrl()).post(multipartBody)
                            .headers(request.getHeaders()).build();
            // Unlike uploadUGCFile, these callbacks are invoked directly on OkHttp's dispatcher
            // thread, not through runOnUIThread.
            buildClient(request).newCall(requestWithMulti).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFail(parseException(e), e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onSuccess(HttpResponseFormatter.formatter(response));
                }
            });
        }
    }

    /**
     * upload {@link FileEntity} list files, use post mode of http.
     *
     * @param request  {@link HttpRequest}
     * @param callback {@link HttpProgressCallback}
     */
    public void uploadUGCFile(final HttpRequest request, final HttpProgressCallback callback) {
        if (request == null || callback == null) {
            return;
        }

        // As in uploadFile, the list must be non-null, and an empty list sends nothing.
        List<FileEntity> list = request.getUploadFiles();
        if (list.size() > 0) {
            MultipartBody.Builder mulBuilder = new MultipartBody.Builder();
            mulBuilder.setType(MultipartBody.FORM);
            FileEntity entity;
            for (int i = 0; i < list.size(); i++) {
                entity = list.get(i);
                // The part name comes from entity.getFileName() with no positional fallback, and
                // entity params are not added.
                mulBuilder.addFormDataPart(entity.getFileName(),
                        URLEncoder.encode(getFileName(entity.getFile()))
                                + getFileExtension(entity.getFile()),
                        new FileRequestBody(entity.getFile(), callback));
            }
            MultipartBody multipartBody = mulBuilder.build();
            Request requestWithMulti =
                    new Request.Builder().tag(request).url(request.getUrl()).post(multipartBody)
                            .headers(request.getHeaders()).build();
            // Both outcomes are posted to the UI thread.
            buildClient(request).newCall(requestWithMulti).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    ThreadModeCallback.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(parseException(e), e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response is formatted on the dispatcher thread before posting, so the UI
                    // runnable only hands over the finished result.
                    final HttpResponse res = HttpResponseFormatter.formatter(response);
                    ThreadModeCallback.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(res);
                        }
                    });
                }
            });
        }
    }

    /**
     * multi params request, param map can include files, use post mode of http.
     *
     * @param request http request param
     * @param callback {@link HttpProgressCallback}
     */
    public void multiRequest(final HttpRequest request, final HttpProgressCallback callback) {
        if (request == null || callback == null) {
            return;
        }
        // A null or empty list sends nothing and leaves the callback uninvoked.
        List<HttpRequest.KeyNode> paramNodeList = request.getMultiParams();
        if (paramNodeList != null && paramNodeList.size() > 0) {
            HttpRequest.KeyNode paramNode;
            MultipartBody.Builder mulBuilder = new MultipartBody.Builder();
            mulBuilder.setType(MultipartBody.FORM);
            for (int i = 0; i < paramNodeList.size(); i++) {
                paramNode = paramNodeList.get(i);
                // File nodes become file parts, named "file[i]" when the key is empty; any other
                // node is sent as String.valueOf text, so a null node becomes the text "null".
                if (paramNode.getNode() instanceof File) {
                    File file = (File) paramNode.getNode();
                    mulBuilder.addFormDataPart(
                            TextUtils.isEmpty(paramNode.getKey()) ? "file[" + i + "]"
                                    : paramNode.getKey(), URLEncoder.encode(getFileName(file))
                                    + getFileExtension(file),
                            new FileRequestBody(file, callback));
                } else {
                    mulBuilder.addFormDataPart(paramNode.getKey(),
                            String.valueOf(paramNode.getNode()));
                }
            }
            MultipartBody multipartBody = mulBuilder.build();
            Request requestWithMulti =
                    new Request.Builder().tag(request).url(request.getUrl()).post(multipartBody)
                            .headers(request.getHeaders()).build();
            // As in uploadFile, the callbacks run on OkHttp's dispatcher thread.
            buildClient(request).newCall(requestWithMulti).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFail(parseException(e), e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onSuccess(HttpResponseFormatter.formatter(response));
                }
            });
        }
    }

    /**
     * build okhttp client modify timeout params.
     *
     * @param request http request param
     * @return {@link OkHttpClient}
     */
    private OkHttpClient buildClient(HttpRequest request) {
        // When neither timeout is positive, the shared client is reused; otherwise a derived
        // client is built.
        if (request.getConnectTimeout() <= 0 && request.getReadTimeout() <= 0) {
            return mClient;
        }
        // OkHttp's newBuilder shares the dispatcher and connection pool, so derived clients still
        // obey the per-host limit from init; for example, connect 0 and read 5000 give a client
        // with a 5000 ms read timeout and the inherited connect timeout.
        OkHttpClient.Builder builder = mClient.newBuilder();
        if (request.getConnectTimeout() > 0) {
            builder.connectTimeout(request.getConnectTimeout(),
                    TimeUnit.MILLISECONDS).build();
        }
        if (request.getReadTimeout() > 0) {
            builder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS).build();
        }
        return builder.build();
    }

    /**
     * Decodes up to maxBytes with the platform default charset and closes the source in finally;
     * Okio throws EOFException if the file is shorter than maxBytes.
     */
    private static String readFileText(File file, long maxBytes) throws IOException {
        BufferedSource fileSource = Okio.buffer(Okio.source(file));
        try {
            return fileSource.readString(maxBytes, Charset.defaultCharset());
        } finally {
            fileSource.close();
        }
    }

    /**
     * Returns the name from the last dot onward: "a.tar.gz" gives ".gz", a name with no dot gives
     * "", a null or missing file gives "", and an exception gives ".jpg".
     */
    private String getFileExtension(File file) {
        try {
            if (file != null && file.exists()) {
                String fileName = file.getName();
                fileName = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                return fileName;
            } else {
                return "";
            }
        } catch (Exception e) {
            return ".jpg";
        }
    }

    /**
     * Returns the name before the last dot: "a.tar.gz" gives "a.tar", ".bashrc" gives "", a name
     * with no dot is returned whole, a missing file gives "", and an exception gives "abc";
     * appending getFileExtension rebuilds an existing file's name.
     */
    private String getFileName(File file) {
        try {
            if (file != null && file.exists()) {
                String fileName = file.getName();
                fileName = fileName.lastIndexOf(".") < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf("."));
                return fileName;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "abc";
        }
    }

    /**
     * Exposes the shared client, which is null until init succeeds.
     */
    public OkHttpClient getClient() {
        return mClient;
    }

    public HttpConfigs getConfigs() {
        return mConfigs;
    }

    /**
     * parse java exception to internal system code.
     *
     * @param e exception
     * @return internal system code
     */
    static int parseException(Exception e) {
        // The message check comes first, so a failure whose message equals
        // NetWorkConstants.Canceled is classed as canceled before the type checks;
        // SocketTimeoutException is an InterruptedIOException and yields ERROR_TIMEOUT,
        // ConnectException is a SocketException and yields ERROR_CONNECTED, and null or any other
        // type yields ERROR_UNKNOWN.
        if (e != null) {
            String msg = e.getMessage();
            if (NetWorkConstants.Canceled.equals(msg)) {
                return NetWorkConstants.ERROR_CANCELED;
            } else if (e instanceof InterruptedIOException) {
                return NetWorkConstants.ERROR_TIMEOUT;
            } else if (e instanceof UnknownHostException) {
                return NetWorkConstants.ERROR_HOST;
            } else if (e instanceof SocketException) {
                return NetWorkConstants.ERROR_CONNECTED;
            } else if (e instanceof SSLException) {
                return NetWorkConstants.ERROR_SSL;
            } else {
                return NetWorkConstants.ERROR_UNKNOWN;
            }
        } else {
            return NetWorkConstants.ERROR_UNKNOWN;
        }
    }

    /**
     * lazy holder of the singleton instance.
     */
    public static class Holder {

        /**
         * Created during Holder's class initialization, which the first getInstance call triggers.
         */
        private static HttpEngine instance = new HttpEngine();
    }

    /**
     * Size in bytes of the download copy buffer, and the cap on bytes quoted in downloadFile's
     * rejection message.
     */
    public static final int FILE_TRANSLATE_SIZE = 10240;
}
