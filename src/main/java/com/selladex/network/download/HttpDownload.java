/*
 * Downloads a URL into a file on a shared fixed thread pool and reports through DownLoadListener.
 * get returns one lazily created instance, and downloadFile queues a DownloadTask. The task's run
 * opens an HttpURLConnection, copies the body into the file chunk by chunk with onProgress after
 * each chunk, and finishes with onSucess or onFail. Listener calls run on the pool thread.
 */
package com.selladex.network.download;

import com.selladex.assemble.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @describe 基础的文件下载 java 实现
 */
public class HttpDownload {
    /**
     * The pool has twice the processor count, so 4 cores give 8 threads; further downloads wait in
     * the pool's queue.
     */
    private final ExecutorService threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    private static HttpDownload instance;
    private static final Object lockObj = new Object();

    /**
     * Checks again under the lock so two threads racing here do not both construct an instance.
     */
    public static HttpDownload get(){
        if(instance==null){
            synchronized (lockObj){
                if(instance==null){
                    instance = new HttpDownload();
                }
            }
        }
        return instance;
    }

    private HttpDownload(){

    }

    public void downloadFile(String url,File file, DownLoadListener listener){
        threadPool.execute(new DownloadTask(url, file,listener));
    }

    class DownloadTask implements Runnable{
        private final String url;
        private final DownLoadListener listener;
        private final File file;

        public DownloadTask(String url, File file, DownLoadListener listener){
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            InputStream is = null;
            URL resource = null;
            FileOutputStream out = null;
            int readSize = 0,totalSize=0;
            try {
                resource = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) resource.openConnection();
                // The connect timeout is 5*60*1000 = 300000 ms; no read timeout is set here.
                conn.setConnectTimeout(5*60*1000);

                is = conn.getInputStream();

                // The loop below reads until exactly this many bytes have arrived, or, when the
                // length is not announced (-1, e.g. a chunked answer), until the stream ends.
                totalSize = conn.getContentLength();
                out = new FileOutputStream(file);
                // Each read fills at most 102400 bytes, so onProgress fires once per read, not per
                // fixed step.
                byte[] buffer = new byte[100*1024];

                LogUtil.d("totalSize:" + totalSize);
                while (totalSize < 0 || readSize < totalSize){
                    int len = is.read(buffer);
                    if(len==-1 && totalSize < 0){
                        break;
                    }
                    if(len==-1){
                        // stream ended before the announced length: report failure only
                        listener.onFail(file);
                        // Returning still runs the finally block, which closes both streams.
                        return;
                    }

                    out.write(buffer, 0, len);

                    readSize+=len;
                    LogUtil.d("readSize:" +readSize+ " totalSize:" + totalSize);
                    // done is true only when readSize equals totalSize, for example a read
                    // reaching 250000 of 250000. With an unknown length, max is -1 and done stays
                    // false.
                    listener.onProgress(readSize,totalSize,readSize==totalSize);
                }
                // Reached only after readSize has reached totalSize, or the unannounced stream ended.
                listener.onSucess(file);
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
                // Error statuses make getInputStream throw, so bad URLs, connection errors and
                // HTTP errors all end here.
                listener.onFail(file);
                e.printStackTrace();
            }finally {
                LogUtil.d("下载结束");
                try {
                    if(is!=null)
                        is.close();
                    if(out!=null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
