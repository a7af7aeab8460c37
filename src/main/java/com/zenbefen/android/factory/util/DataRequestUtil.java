package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 基本的网络访问，返回原始的json或xml文本，不提供数据解析的功能
 *
 */
public class DataRequestUtil {
    private static final String TAG = DataRequestUtil.class.getSimpleName();
    /**
     * Cache behind getInstance, keyed by Context through its equals and hashCode. An entry is
     * removed only by cancel(Context); until then the map keeps a strong reference to both the
     * Context and its instance.
     */
    private static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();
    /**
     * Used by getClient whenever the caller passes timeOut 0: 30 * 1000 = 30000 ms for both
     * connect and read timeouts.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    private Context mContext;

    /**
     * Download callback that receives progress.totalSize in bytes on every progress update, not
     * just once.
     */
    public interface TotalFileResponseListener {
        /**
         * * 文件大小返回接口
         * * @param data
         */
        void totalFileResponse(long data);
    }

    /**
     * Receives either the string resource text when the URL is rejected before sending, or the
     * failure message from OkHttp or OkGo, which may be null.
     */
    public interface ErrorResponseListener {
        /**
         * * 联网错误返回
         * * @param error
         */
        void errorResponse(String error);
    }

    /**
     * Receives the response body as raw text; nothing is parsed or checked, except in xxrequest
     * and xxpost, which first pass it through ValidateHelper.getXXValidData.
     */
    public interface SuccessResponseListener {
        /**
         * * 返回成功
         * * @param data
         */
        void successResponse(String data);
    }

    public interface FileResponseListener {
        /**
         * * 文件下载返回接口
         * * @param file
         */
        void successResponse(File file);
    }

    /**
     * Receives an integer percent computed as currentSize * 100 / totalSize, for either upload or
     * download.
     */
    public interface ProgressResponseListener {
        /**
         * * 联网过程中返回接口
         * * @param progress
         */
        void progressResponse(int progress);
    }

    /**
     * Like ProgressResponseListener, but also gets the raw Progress object, so callers can read
     * sizes or other fields themselves.
     */
    public interface ProgressFileResponseListener {
        /**
         * * 联网过程中返回接口
         * * @param percent
         * * @param progress
         */
        void progressResponse(int percent, Progress progress);
    }

    public interface StartResponseListener {
        /**
         * * 联网开始时接口
         */
        void startResponse();
    }

    /**
     * A public constructor, so an instance built here directly is not stored in the cache map, and
     * getInstance for the same Context would create a separate one.
     */
    public DataRequestUtil(Context context) {
        mContext = context;
    }

    /**
     * 按Context缓存实例
     * @param context
     * @return
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        // The method is static synchronized, so concurrent first calls for the same Context cannot
        // both create and store an instance; the first call stores it and later calls return the
        // same object.
        DataRequestUtil dataRequestUtil = mDataRequestUtilMap.get(context);
        if (dataRequestUtil == null) {
            dataRequestUtil = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, dataRequestUtil);
            return dataRequestUtil;
        }
        return dataRequestUtil;
    }


    /**
     * 使用OkHttpClient直接发起的GET请求
     *
     * @param url
     */
    public void requestForNavi(final String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // A null or empty URL fails fast: the error listener, if any, gets the resource text and
        // no network call is made.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        // Unlike the other methods, this one builds a plain OkHttp Request, runs it on OkGo's
        // shared client and sets no Context tag, so cancel(Context) is not aimed at it and no
        // per-call timeout is applied.
        Request request = new Request.Builder()
                .url(ConvertUtils.convertChinese(url))
                //追加请求头
                .headers(Headers.of(Util.getRequestHeader(mContext)))
                .build();

        //异步执行请求
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            // OkHttp runs this callback on its own dispatcher thread, not the Android main thread,
            // so listeners must not touch views directly from here.
            @Override
            public void onFailure(Call call, IOException e) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so a 404 or 500 body also reaches
                // the success listener; string() reads the whole body into memory and consumes it.
                if (successResponseListener != null) {
                    successResponseListener.successResponse(response.body().string());
                }
            }
        });
    }

    /**
     * GET请求
     *
     * @param req_str
     * @param successResponseListener
     * @param errorResponseListener
     */
    public void request(final String req_str, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Timeout 0 makes getClient use DEFAULT_TIMEOUT_MS.
        request(req_str, 0, successResponseListener, errorResponseListener);
    }

    /**
     * GET请求
     *
     * @param req_str
     * @param timeOut
     * @param successResponseListener
     * @param errorResponseListener
     */
    public void request(final String req_str, int timeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Supplies the default header map from Util.getRequestHeader; use the next overload to
        // send other headers.
        request(req_str, timeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    /**
     * GET请求
     */
    public void request(
            final String req_str,
            int timeOut,
            Map<String, String> httpHeaders,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener) {
        // Same URL checks as every other request method: an empty URL or one without an http or
        // https scheme goes to the error listener and the method returns.
        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        // A null header map falls back to the default headers, so getRequestHeader below never
        // receives null from this path.
        Map<String, String> headers = httpHeaders == null ? Util.getRequestHeader(mContext) : httpHeaders;
        final String url = ConvertUtils.convertChinese(req_str);

        HttpHeaders requestHeader = getRequestHeader(headers);

        GetRequest request = OkGo.get(ConvertUtils.convertChinese(url)).headers(requestHeader);
        // Tagging with mContext lets cancel(mContext) abort this request while it is still
        // running.
        request.tag(mContext);

        // A new OkHttpClient is attached for each call so that this request's timeout applies only
        // to it.
        request.client(getClient(timeOut));

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // The body is handed on unchanged, as raw JSON or XML text.
                String result = response.body();
                if (successResponseListener != null) {
                    successResponseListener.successResponse(result);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    // Only response.message() is forwarded; the status code and the body of a
                    // failed response are not passed to the listener.
                    errorResponseListener.errorResponse(response.message());
                }
            }


        });

    }

    /**
     * POST请求
     *
     * @param req_str
     * @param successResponseListener
     * @param errorResponseListener
     * @param params
     */
    public void post(
            final String req_str,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> params) {
        // Timeout 0, default headers and no progress listener.
        post(req_str, 0, successResponseListener, errorResponseListener, params);
    }

    /**
     * POST请求
     *
     * @param req_str
     * @param timeOut
     * @param successResponseListener
     * @param errorResponseListener
     * @param params
     */
    public void post(
            final String req_str,
            int timeOut,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> params) {

        // Passing null as the progress listener means uploadProgress reports nothing.
        postWithProgress(req_str, timeOut, successResponseListener, errorResponseListener, null, params);

    }

    /**
     * POST请求
     *
     * @param req_str
     * @param timeOut
     * @param headers
     */
    public void post(
            final String req_str,
            int timeOut,
            Map<String, String> headers,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> params) {

        // The caller's header map is used as given; null falls back to the defaults further down.
        postWithProgress(req_str, timeOut, headers, successResponseListener, errorResponseListener, null, params);

    }

    /**
     * POST请求
     *
     * @param url
     * @param successResponseListener
     * @param errorResponseListener
     * @param progressResponseListener
     * @param params
     */
    public void postWithProgress(
            final String url,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> params) {
        // Timeout 0 selects the 30 second default.
        postWithProgress(url, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    /**
     * POST请求
     *
     * @param url
     * @param timeOut
     * @param successResponseListener
     * @param errorResponseListener
     * @param progressResponseListener
     * @param params
     */
    public void postWithProgress(
            final String url,
            int timeOut,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> params) {
        // Adds the default header map and delegates to the full overload.
        postWithProgress(url, timeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, params);

    }

    /**
     * POST请求
     *
     * @param req_str
     * @param timeOut
     * @param headers
     */
    public void postWithProgress(
            final String req_str,
            int timeOut,
            Map<String, String> headers,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> params) {

        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        // A null map falls back to the default headers from Util.getRequestHeader.
        Map<String, String> httpHeaders = headers == null ? Util.getRequestHeader(mContext) : headers;
        final String url = ConvertUtils.convertChinese(req_str);
        HttpHeaders requestHeader = getRequestHeader(httpHeaders);

        // Unlike the GET path, the URL is converted only once here.
        PostRequest request = OkGo.post(url).headers(requestHeader);
        request.tag(mContext);
        request.client(getClient(timeOut));
        // Each value becomes a form field by type: a File becomes a file part, a String is sent as
        // is, an Integer is sent as text, and an ArrayList is expanded into indexed keys. A null
        // value or any other type, such as Long, Boolean or a Map, matches no branch and is left
        // out without any error.
        if (params != null) {
            for (Map.Entry entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    request.params((String) entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    String stringValue = ((String) entry.getValue());
                    request.params((String) entry.getKey(), stringValue);
                } else if (entry.getValue() instanceof Integer) {
                    // The Integer is unboxed and then turned into text, so 42 is sent as "42".
                    String stringValue = String.valueOf((int) entry.getValue());
                    request.params((String) entry.getKey(), stringValue);
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) entry.getValue();
                    // An empty list adds no fields at all, so the server never sees the key.
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                // Indexed keys are built from the map key, e.g. {"imgs": [a.jpg,
                                // b.jpg]} becomes fields imgs[0] and imgs[1], each with its file.
                                request.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                // Non-File elements go through String.valueOf, e.g. the list ["x",
                                // 5] under key "ids" gives ids[0]="x" and ids[1]="5"; a null
                                // element is sent as a null value.
                                request.params(entry.getKey() + "[" + i + "]", arrayList.get(i) == null ? null : String.valueOf(arrayList.get(i)));
                            }
                        }
                    }
                }
            }
        }
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                if (successResponseListener != null) {
                    successResponseListener.successResponse(result);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (progressResponseListener != null) {
                    // The percent is computed in long before the cast, so 300 of 1200 bytes gives
                    // 25, and the multiplication by 100 does not overflow int for uploads above
                    // about 21 MB (2147483647 / 100).
                    progressResponseListener.progressResponse((int) (progress.currentSize * 100 / progress.totalSize));
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response.message());
                }
            }


        });

    }

    /**
     * 下载
     *FileResponseListener fileResponseListener 下载返回结果
     *ProgressResponseListener progressResponseListener 进度监听
     *TotalFileResponseListener totalFileResponseListener 文件大小
     */
    public void downLoad(
            String req_str,
            String filePath, String fileName,
            FileResponseListener fileResponseListener,
            ErrorResponseListener errorResponseListener,
            ProgressResponseListener progressResponseListener) {
        // Delegates with no TotalFileResponseListener; both downLoad overloads with seven
        // parameters are public, so a caller passing a literal null as the progress listener must
        // cast it to one of the two listener types, or the call will not compile.
        downLoad(req_str, filePath, fileName, fileResponseListener, errorResponseListener, progressResponseListener, null);
    }

    /**
     * 下载
     * FileResponseListener fileResponseListener 下载返回结果
     * ProgressResponseListener progressResponseListener 进度监听
     * TotalFileResponseListener totalFileResponseListener 文件大小
     */
    public void downLoad(
            String req_str,
            String filePath, String fileName,
            final FileResponseListener fileResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            final TotalFileResponseListener totalFileResponseListener) {

        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        String url = ConvertUtils.convertChinese(req_str);
        // Downloads always use the default header map; no overload accepts custom headers.
        Map<String, String> headers = Util.getRequestHeader(mContext);
        HttpHeaders requestHeader = getRequestHeader(headers);

        // No client() is set here, so OkGo's global client and its timeouts apply rather than
        // DEFAULT_TIMEOUT_MS.
        final GetRequest getRequest = OkGo.get(url).headers(requestHeader);
        getRequest.tag(mContext);
        // FileCallback writes the response to the given folder and file name while the bytes
        // arrive, and then hands over that File.
        getRequest.execute( new FileCallback(filePath, fileName) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                if (fileResponseListener != null) {
                    // response.body() here is the File already written to disk, not its contents.
                    fileResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Called repeatedly while the file is written. Each call first reports percent when
                // the total is known (currentSize * 100 / totalSize, e.g. 512 of 2048 bytes gives
                // 25), then the total size in bytes.
                super.downloadProgress(progress);
                if (progressResponseListener != null && progress.totalSize > 0) {
                    progressResponseListener.progressResponse((int) (progress.currentSize * 100 / progress.totalSize));
                }
                if (totalFileResponseListener != null) {
                    // The total is passed on as given, with no check against zero, unlike the
                    // percent branch above.
                    totalFileResponseListener.totalFileResponse(progress.totalSize);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response.message());
                }
            }
        });

    }

    /**
     * 下载
     * FileResponseListener fileResponseListener 下载返回结果
     * ProgressFileResponseListener progressResponseListener 进度监听
     * TotalFileResponseListener totalFileResponseListener 文件大小
     */
    public void downLoad(
            String req_str,
            String filePath, String fileName,
            final FileResponseListener fileResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressFileResponseListener progressResponseListener,
            final TotalFileResponseListener totalFileResponseListener) {

        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        // This overload differs from the one above only in its progress listener, which also
        // receives the raw Progress object.
        String url = ConvertUtils.convertChinese(req_str);
        Map<String, String> headers = Util.getRequestHeader(mContext);
        HttpHeaders requestHeader = getRequestHeader(headers);

        final GetRequest getRequest = OkGo.get(url).headers(requestHeader);
        getRequest.tag(mContext);
        getRequest.execute(new FileCallback(filePath, fileName) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                if (fileResponseListener != null) {
                    fileResponseListener.successResponse(response.body());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                if (progressResponseListener != null) {
                    // Percent is computed the same way as in the other download overload, e.g. 750
                    // of 3000 bytes gives 25, and the Progress object is passed along with it.
                    progressResponseListener.progressResponse((int) (progress.currentSize * 100 / progress.totalSize), progress);

                }
                if (totalFileResponseListener != null) {
                    // Called on every progress update, so listeners should expect the same total
                    // many times.
                    totalFileResponseListener.totalFileResponse(progress.totalSize);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response.message());
                }
            }
        });

    }


    /**
     * 删除
     *successResponseListener 成功返回结果
     *errorResponseListener  错误监听
     */
    public void delete(final String req_str, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {

        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        final String url = ConvertUtils.convertChinese(req_str);
        // DELETE sends no parameters or body from this method; any arguments must be in the URL's
        // query string.
        Map<String, String> headers = Util.getRequestHeader(mContext);
        HttpHeaders requestHeader = getRequestHeader(headers);

        // No client() is set, so the global OkGo timeouts apply, and the request carries the
        // Context tag for cancel(Context).
        final DeleteRequest deleteRequest = OkGo.delete(url).headers(requestHeader);
        deleteRequest.tag(mContext);
        deleteRequest.execute( new StringCallback() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // The response text is passed on unparsed, as in the GET and POST paths.
                String result = (response.body());
                if (successResponseListener != null) {
                    successResponseListener.successResponse(result);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response.message());
                }
            }


        });

    }


    /**
     * A plain text replacement that does not parse the JSON, e.g. {"a":[],"b":{}} becomes
     * {"a":null,"b":null}.
     */
    private static String replaceSpecial(String origin) {
        origin = origin.replace("[]", "null");
        origin = origin.replace("{}", "null");
        return origin;
    }

    /**
     * PUT请求
     *
     * @param req_str
     * @param successResponseListener
     * @param errorResponseListener
     * @param params
     */
    public void put(
            final String req_str,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> params) {
        // Timeout 0 and no progress listener.
        put(req_str, 0, successResponseListener, errorResponseListener, params);
    }

    /**
     * PUT请求
     *
     * @param req_str
     * @param timeOut
     * @param successResponseListener
     * @param errorResponseListener
     * @param params
     */
    public void put(
            final String req_str,
            int timeOut,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            HashMap<String, Object> params) {

        // Passes a null progress listener, so upload progress is not reported.
        putWithProgress(req_str, timeOut, successResponseListener, errorResponseListener, null, params);

    }

    /**
     * PUT请求
     *
     * @param req_str
     * @param successResponseListener
     * @param errorResponseListener
     * @param progressResponseListener
     * @param params
     */
    public void putWithProgress(
            final String req_str,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> params) {
        // Timeout 0 makes getClient use the 30 second default.
        putWithProgress(req_str, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    /**
     * PUT请求
     *
     * @param req_str
     * @param timeOut
     * @param successResponseListener
     * @param errorResponseListener
     * @param progressResponseListener
     * @param params
     */
    public void putWithProgress(
            final String req_str,
            int timeOut,
            final SuccessResponseListener successResponseListener,
            final ErrorResponseListener errorResponseListener,
            final ProgressResponseListener progressResponseListener,
            HashMap<String, Object> params) {
        if (TextUtils.isEmpty(req_str)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        if (!req_str.startsWith("http://") && !req_str.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        final String url = ConvertUtils.convertChinese(req_str);
        // PUT always uses the default header map; unlike POST, there is no overload that takes
        // custom headers.
        final Map<String, String> headers = Util.getRequestHeader(mContext);
        HttpHeaders requestHeader = getRequestHeader(headers);

        PutRequest putRequest = OkGo.put(url).headers(requestHeader);
        putRequest.tag(mContext);
        // Each call gets its own client built from the timeout, as in GET and POST.
        putRequest.client(getClient(timeOut));
        // Map values are handled as in POST: File, String and Integer become fields, and an
        // ArrayList expands to key[i]; nulls and other types are left out.
        if (params != null) {
            for (Map.Entry entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    putRequest.params((String) entry.getKey(), file);
                } else if (entry.getValue() instanceof String) {
                    String stringValue = ((String) entry.getValue());
                    putRequest.params((String) entry.getKey(), stringValue);
                } else if (entry.getValue() instanceof Integer) {
                    String stringValue = String.valueOf((int) entry.getValue());
                    putRequest.params((String) entry.getKey(), stringValue);
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) entry.getValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i) instanceof File) {
                                File file = (File) arrayList.get(i);
                                putRequest.params(entry.getKey() + "[" + i + "]", file);
                            } else {
                                // List elements that are not Files are cast to String rather than
                                // converted with String.valueOf, so they must be Strings or null.
                                putRequest.params(entry.getKey() + "[" + i + "]", (String) arrayList.get(i));
                            }
                        }
                    }
                }
            }
        }
        putRequest.execute( new StringCallback() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = (response.body());
                if (successResponseListener != null) {
                    successResponseListener.successResponse(result);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                if (progressResponseListener != null) {
                    // Upload percent is computed the same way as in POST: long arithmetic, then a
                    // cast to int.
                    progressResponseListener.progressResponse((int) (progress.currentSize * 100 / progress.totalSize));
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response.message());
                }
            }


        });

    }


    /**
     * 校验json是否需要登陆了
     *
     * @param json
     * @return
     */
    private static boolean needLogin(String json) {
        // An empty or null body never counts as needing login.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The "code" field is read with JsonUtil and turned into an int; only exactly 300
            // returns true.
            int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "code"));
            JsonUtil.parseJsonBykey(jsonObject, "msg");
            if (code == 300) {
                return true;
            }
        } catch (Exception e) {

        }
        // Bodies that are not valid JSON, and any exception thrown while reading "code", end up
        // here and return false.
        return false;
    }

    /**
     * 通用请求
     *
     * @param url
     * @param successResponseListener
     * @param errorResponseListener
     */
    public void xxrequest(final String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Uses Util.getXXRequestHeaders instead of the default headers, with the default timeout.
        // The success text is passed through ValidateHelper.getXXValidData(mContext, data) before
        // it reaches the caller, and errors are forwarded unchanged.
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        });
    }

    /**
     * 通用post
     *
     * @param url
     * @param successResponseListener
     * @param errorResponseListener
     */
    public void xxpost(final String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        // POST version of xxrequest, with the same special headers and the same ValidateHelper
        // step on success; params follow the POST field rules.
        post(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, data));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(error);
                }
            }
        }, params);
    }

    /**
     * Works on the Context passed in, not on mContext, so any instance can cancel requests for any
     * Context. It cancels every OkGo request tagged with that Context, then drops the cached
     * instance, so the next getInstance(context) call builds a new one.
     */
    public void cancel(Context context) {
        if (context == null) {
            return;
        }
        OkGo.getInstance().cancelTag(context);
        mDataRequestUtilMap.remove(context);
    }

    public void cancel(String tag) {
        // Matches only requests whose tag equals this String; the methods in this class tag their
        // requests with a Context.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 封装请求头
     *
     * @param headers
     * @return
     */
    private static HttpHeaders getRequestHeader(Map<String, String> headers) {
        // Copies every entry in the map's iteration order; the map must not be null, which is why
        // callers replace a null map with the default headers first.
        HttpHeaders requestHeader = new HttpHeaders();
        for (String key : headers.keySet()) {
            requestHeader.put(key, headers.get(key));
        }
        return requestHeader;
    }

    /**
     * 封装网络请求，超时为0时使用默认超时
     *
     * @param timeOut
     * @return
     */
    private static OkHttpClient getClient(int timeOut) {
        // A fresh Builder is used, so the client does not take interceptors, cookie handling or
        // other settings from OkGo's global client. For example, timeOut 5000 gives 5 second
        // connect and read timeouts, and 0 gives 30000 ms; the write timeout keeps OkHttp's own
        // default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeOut == 0 ? DEFAULT_TIMEOUT_MS : timeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeOut == 0 ? DEFAULT_TIMEOUT_MS : timeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
