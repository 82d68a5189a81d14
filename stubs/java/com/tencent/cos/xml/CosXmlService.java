package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Tencent COS (cloud object storage), whose service cannot be had. An upload is an
 * HTTPS PUT, on a worker thread, of the file to https://&lt;host&gt;/&lt;bucket&gt;/&lt;cosPath&gt;, where
 * the system property cos.host names the storage host that stands in for the service (the
 * stand-in server's, e.g. 127.0.0.1:8443/cos); accessUrl is that address without its scheme, the
 * form the service gives. Requests are not signed. Progress and the result reach the listeners on
 * the main thread; no host, a missing source file or a refused upload end in onFail.
 */
public class CosXmlService {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String address = System.getProperty("cos.host", "") + "/" + request.getBucket() + "/" + request.getCosPath();
                try {
                    if (address.startsWith("/")) {
                        throw new IOException("no storage host (system property cos.host)");
                    }
                    put(new File(request.getSrcPath()), "https://" + address, request.getProgressListener());
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(request, new CosXmlClientException("upload failed: " + e.getMessage(), e), null);
                        }
                    });
                    return;
                }
                final CosXmlResult result = new CosXmlResult();
                result.accessUrl = address;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, result);
                    }
                });
            }
        }).start();
    }

    private void put(File src, String url, final CosXmlProgressListener progress) throws IOException {
        final long total = src.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode((int) total);
        InputStream in = new FileInputStream(src);
        OutputStream out = conn.getOutputStream();
        try {
            byte[] buf = new byte[16384];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    final long now = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onProgress(now, total);
                        }
                    });
                }
            }
        } finally {
            in.close();
            out.close();
        }
        int code = conn.getResponseCode();
        conn.disconnect();
        if (code / 100 != 2) {
            throw new IOException("storage answered " + code);
        }
    }
}
