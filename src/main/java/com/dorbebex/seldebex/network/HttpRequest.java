package com.dorbebex.seldebex.network;

import android.net.Uri;
import android.text.TextUtils;

import com.dorbebex.seldebex.network.core.FileEntity;
import com.dorbebex.seldebex.network.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http Request Object
 */
public class HttpRequest {
    public static final String TAG = "HttpRequest";

    /**
     * setUrl also feeds okBuilder. OkHttp's Request.Builder.url throws on a null or malformed URL.
     */
    private String url;

    /**
     * Values may be of any type. getParams turns them into a body according to requestMIMEType.
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * Requests default to form encoding.
     */
    private MINEType requestMIMEType = MINEType.MIME_TYPE_FORM;

    private Class resDataClass;

    private boolean commonParams;

    private boolean isAccessToken;

    private boolean isCSRFTokenRequest;

    private boolean isEOPTokenRequest;

    private boolean isCacheRequest;

    private int cacheKeepTime;

    private int connectTimeout;

    private int readTimeout;

    private int priority;

    private String downloadFile;

    private List<FileEntity> uploadFiles = new ArrayList<>();

    private List<KeyNode> multiParams = new ArrayList<>();

    private HashMap<Object, Object> extras = new HashMap<>();

    /**
     * Headers live here, separate from okBuilder.
     */
    private Headers.Builder builder = new Headers.Builder();

    /**
     * In this class okBuilder only ever receives the URL. toOkHttpRequest therefore yields a
     * request with that URL and none of the headers or params held here.
     */
    private Request.Builder okBuilder = new Request.Builder();

    private ThreadMode threadMode = ThreadMode.MAIN;

    /**
     * getUrl
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * setUrl
     * @param url url
     * @return HttpRequest
     */
    public HttpRequest setUrl(String url) {
        this.url = url;
        okBuilder.url(url);
        return this;
    }

    /**
     * getParams
     * @return params
     */
    public String getParams() {
        // The body is rebuilt on every call. Any type other than FORM or JSON gives "".
        switch(requestMIMEType) {
            case MIME_TYPE_FORM:
                return buildFormBody();
            case MIME_TYPE_JSON:
                return buildJsonBody();
            default:
                return "";
        }
    }

    /**
     * setParams
     *
     * @param params params
     * @return HttpRequest
     */
    public HttpRequest setParams(HashMap params) {
        // Replaces the map by reference. A null map is tolerated by getParam and both body
        // builders, but addParam, addParams and delParam throw on it.
        this.params = params;
        return this;
    }

    /**
     * addParam
     *
     * @param key key
     * @param value value
     * @return HttpRequest
     */
    public HttpRequest addParam(String key, Object value) {
        // Empty keys and null values are ignored. An existing key is overwritten.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * addParams
     *
     * @param params params
     * @return HttpRequest
     */
    public HttpRequest addParams(Map params) {
        // Unlike addParam, entries are copied without any filtering. A null value is skipped by the
        // form body builder and written as the text "null" by the JSON body builder.
        this.params.putAll(params);
        return this;
    }

    /**
     * getParam
     *
     * @param key key
     * @return Object
     */
    public Object getParam(String key) {
        return this.params != null ? this.params.get(key) : null;
    }

    /**
     * delParam
     *
     * @param key key
     * @return HttpRequest
     */
    public HttpRequest delParam(String key) {
        params.remove(key);
        return this;
    }

    public MINEType getRequestMIMEType() {
        return requestMIMEType;
    }

    /**
     * setRequestMIMEType
     *
     * @param requestMIMEType requestMIMEType
     * @return HttpRequest
     */
    public HttpRequest setRequestMIMEType(MINEType requestMIMEType) {
        this.requestMIMEType = requestMIMEType;
        return this;
    }

    public Class getResDataClass() {
        return resDataClass;
    }

    /**
     * setResDataClass
     *
     * @param resDataClass resDataClass
     * @return HttpRequest
     */
    public HttpRequest setResDataClass(Class resDataClass) {
        this.resDataClass = resDataClass;
        return this;
    }

    public boolean isAccessToken() {
        return isAccessToken;
    }

    /**
     * setAccessToken
     *
     * @param accessToken accessToken
     * @return HttpRequest
     */
    public HttpRequest setAccessToken(boolean accessToken) {
        this.isAccessToken = accessToken;
        return this;
    }

    public boolean isCSRFTokenRequest() {
        return isCSRFTokenRequest;
    }

    /**
     * setCSRFTokenRequest
     *
     * @param CSRFTokenRequest CSRFTokenRequest
     * @return HttpRequest
     */
    public HttpRequest setCSRFTokenRequest(boolean CSRFTokenRequest) {
        this.isCSRFTokenRequest = CSRFTokenRequest;
        return this;
    }

    public boolean isEOPTokenRequest() {
        return this.isEOPTokenRequest;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setEOPTokenRequest(boolean EOPTokenRequest) {
        this.isEOPTokenRequest = EOPTokenRequest;
    }

    public boolean isCacheRequest() {
        return isCacheRequest;
    }

    /**
     * setCacheRequest
     * @param cacheRequest cacheRequest
     * @return HttpRequest
     */
    public HttpRequest setCacheRequest(boolean cacheRequest) {
        this.isCacheRequest = cacheRequest;
        return this;
    }

    public int getCacheKeepTime() {
        return cacheKeepTime;
    }

    /**
     * setCacheKeepTime
     *
     * @param cacheKeepTime cacheKeepTime
     * @return HttpRequest
     */
    public HttpRequest setCacheKeepTime(int cacheKeepTime) {
        this.cacheKeepTime = cacheKeepTime;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * setConnectTimeout
     *
     * @param connectTimeout connectTimeout
     * @return HttpRequest
     */
    public HttpRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * setReadTimeout
     *
     * @param readTimeout readTimeout
     * @return HttpRequest
     */
    public HttpRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * setPriority
     * @param priority priority
     * @return HttpRequest
     */
    public HttpRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * add Header
     *
     * @param name name
     * @param value value
     * @return HttpRequest
     */
    public HttpRequest addHeader(String name, String value) {
        // OkHttp's Headers.Builder.add throws on a null or invalid name or value. Repeating a name
        // adds another header line rather than replacing the first.
        builder.add(name, value);
        return this;
    }

    /**
     * add Headers
     *
     * @param headers headers
     * @return HttpRequest
     */
    public HttpRequest addHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (String name : headers.keySet()) {
                builder.add(name, headers.get(name));
            }
        }
        return this;
    }

    /**
     * getHeaders
     *
     * @return headers
     */
    public Headers getHeaders() {
        // Each call builds a new Headers snapshot.
        return builder.build();
    }

    /**
     * addExtras
     *
     * @param key key
     * @param extra extra
     * @return HttpRequest
     */
    public HttpRequest addExtras(Object key, Object extra) {
        extras.put(key, extra);
        return this;
    }

    public String getDownloadFile() {
        return downloadFile;
    }

    /**
     * setDownloadFile
     *
     * @param downloadFile downloadFile
     * @return HttpRequest
     */
    public HttpRequest setDownloadFile(String downloadFile) {
        this.downloadFile = downloadFile;
        return this;
    }

    public List<FileEntity> getUploadFiles() {
        return uploadFiles;
    }

    /**
     * addUploadFile
     *
     * @param fileKey fileKey
     * @param fileName fileName
     * @param file file
     * @return HttpRequest
     */
    public HttpRequest addUploadFile(String fileKey, String fileName, File file) {
        uploadFiles.add(new FileEntity().setFileKey(fileKey).setFileName(fileName).setFile(file));
        return this;
    }

    /**
     * addUploadFile
     * @param file file
     * @return HttpRequest
     */
    public HttpRequest addUploadFile(FileEntity file) {
        uploadFiles.add(file);
        return this;
    }

    /**
     * getMultiParams
     *
     * @return List
     */
    public List<KeyNode> getMultiParams() {
        return multiParams;
    }

    /**
     * Replaces the list by reference. Returns void, so it cannot be chained.
     */
    public void setMultiParams(List<KeyNode> multiParams) {
        this.multiParams = multiParams;
    }

    /**
     * Description
     *
     * @param key get extra by key
     * @param <T> extra class
     * @return the extra success will return extra class otherwise return null
     */
    public <T> T getExtra(Object key) {
        // This is an unchecked cast, so a wrong T surfaces as a ClassCastException where the
        // caller uses the result.
        return extras != null ? (T) extras.get(key) : null;
    }

    public HashMap<Object, Object> getExtras() {
        return extras;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }

    public Request toOkHttpRequest() {
        return okBuilder.build();
    }

    /**
     * Build form body.
     */
    private String buildFormBody() {
        // Produces key=value pairs joined by "&" in HashMap order, not insertion order. For
        // example, {a=1, b="x y"} gives "a=1&b=x%20y", possibly in the other order. The second
        // Uri.encode argument lists characters to leave unencoded. Every character in it is
        // already left as is, so the output is plain UTF-8 percent-encoding.
        StringBuilder bodyContent = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                // A null map value is left as null, so the check below skips it.
                String value = params.get(key) != null ? String.valueOf(params.get(key)) : null;
                if (!TextUtils.isEmpty(key) && value != null) {
                    if (bodyContent.length() > 0) {
                        bodyContent.append("&");
                    }
                    bodyContent.append(Uri.encode(key, "UTF-8"));
                    bodyContent.append("=");
                    bodyContent.append(Uri.encode(value, "UTF-8"));
                }
            }
        }
        return bodyContent.toString();
    }

    /**
     * Build json body.
     */
    private String buildJsonBody() {
        // building json string from hashmap
        JSONObject jsonObject = new JSONObject();
        if(params == null){
            // A null map gives "{}".
            return jsonObject.toString();
        }
        // Every value except a JSONArray is stored as a string. For example, {count=3} gives
        // {"count":"3"}, and nested objects are also stringified. A null key makes put throw
        // JSONException, which is logged, and the loop goes on with the next entry.
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
            try {
                String key = iterator.next();
                Object object = params.get(key);
                if(object instanceof JSONArray){
                    jsonObject.put(key, object);
                }else{
                    jsonObject.put(key, String.valueOf(object));
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * KeyNode
     */
    public static class KeyNode {
        /**
         * One entry of the list returned by getMultiParams. List order is kept.
         */
        private String key;

        private Object node;

        /**
         * getKey
         *
         * @return String
         */
        public String getKey() {
            return key;
        }

        /**
         * setKey
         *
         * @param key key
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * getNode
         *
         * @return Object
         */
        public Object getNode() {
            return node;
        }

        /**
         * setNode
         *
         * @param node node
         */
        public void setNode(Object node) {
            this.node = node;
        }
    }
}
