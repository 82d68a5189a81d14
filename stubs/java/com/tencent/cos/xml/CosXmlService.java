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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Tencent COS (cloud object storage). The storage service is not rebuilt: an upload
 * copies the file, on a worker thread, into the app's folder files/cos/&lt;bucket&gt;/&lt;cosPath&gt;
 * and answers that file's URL (file:///…) as accessUrl. Progress and the result reach the
 * listeners on the main thread; a missing or unreadable source file ends in onFail.
 */
public class CosXmlService {
    private final File root;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "cos");
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File target = new File(new File(root, request.getBucket()), request.getCosPath());
                try {
                    copy(new File(request.getSrcPath()), target, request.getProgressListener());
                } catch (final IOException e) {
                    target.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(request, new CosXmlClientException("upload failed: " + e.getMessage(), e), null);
                        }
                    });
                    return;
                }
                final CosXmlResult result = new CosXmlResult();
                result.accessUrl = target.toURI().toString().replaceFirst("^file:/+", "file:///");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, result);
                    }
                });
            }
        }).start();
    }

    private void copy(File src, File target, final CosXmlProgressListener progress) throws IOException {
        final long total = src.length();
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(target);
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
    }
}
