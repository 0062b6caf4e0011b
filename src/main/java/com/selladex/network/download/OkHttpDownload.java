/*
 * Downloads a URL into a file through one shared OkHttp client and reports through
 * DownLoadListener. get returns one lazily created instance, and downloadFile enqueues a request
 * tagged with its listener. The client's interceptor swaps each response body for a
 * ProgressResponseBody that forwards progress to that tagged listener. onResponse copies the body
 * into the file and then calls onSucess or onFail, while connection errors take the onFailure path
 * instead.
 */
package com.selladex.network.download;

import com.selladex.assemble.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe OkHttp的文件下载实现 可有进度反馈接口
 */
public class OkHttpDownload {
    /**
     * One client serves all downloads. The interceptor wraps every response body so that reading
     * it reports progress to the listener that its request carries as its tag.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(180, TimeUnit.SECONDS) // 连接超时时间
            .readTimeout(180, TimeUnit.SECONDS)//读取超时
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // proceed performs the call; newBuilder keeps the status and headers and
                    // replaces only the body.
                    Response originalResponse = chain.proceed(request);
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), new ProgressResponseListener() {
                                @Override
                                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                                    LogUtil.d("onResponseProgress bytesRead:"+bytesRead+" contentLength:"+contentLength+" done:"+done);
                                    // The tag is the listener that downloadFile set, so progress
                                    // goes to the download that owns this request.
                                    DownLoadListener listener = (DownLoadListener) request.tag();
                                    if(listener!=null){
                                        listener.onProgress(bytesRead,contentLength,done);
                                    }
                                }
                            }))
                            .build();
                }
            })
            .build();

    private static OkHttpDownload instance;
    private static final Object lockObj = new Object();

    public static OkHttpDownload get(){
        if(instance==null){
            synchronized (lockObj){
                // Checks again under the lock so two threads racing here do not both construct an
                // instance.
                if(instance==null){
                    instance = new OkHttpDownload();
                }
            }
        }
        return instance;
    }

    private OkHttpDownload(){

    }

    public void downloadFile(String url,File file, DownLoadListener listener){
        // Each download keeps its own listener: the request carries it for the progress, and the
        // result callbacks below use it directly, so downloads running at once do not mix.
        Request request = new Request.Builder()
                .url(url)
                .tag(listener)
                .build();

       // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so listeners
       // that touch views must switch threads themselves.
       mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors and timeouts, which are 180 s for both connecting
                // and reading.
                e.printStackTrace();
                LogUtil.d("onFailure "+e.getMessage());
                if(listener!=null){
                    listener.onFail(file);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the wrapped body in 2048-byte steps is what drives the onProgress
                // reports.
                byte[] buf = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // An error status such as 404 is a failed download, not a file.
                    if (!response.isSuccessful()) {
                        // Thrown into the catch below so error statuses take the same onFail path
                        // as stream errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (listener!=null){
                        // The file stream is still open here; the finally block closes it after
                        // onSucess returns.
                        listener.onSucess(file);
                        LogUtil.d("文件下载成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener!=null){
                        listener.onFail(file);
                        LogUtil.d("文件下载失败");
                    }
                } finally {
                    // Each close has its own try, so a failure closing the input still lets the
                    // file stream close; close errors are ignored.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
