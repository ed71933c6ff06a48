// Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves.
// download() fetches the URL with HttpURLConnection (so the JVM's http.proxyHost applies) on a
// background thread, writes the target file and reports to the callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This always starts over and overwrites the target, while afinal also offers a download
     * overload with isResume that continues a partial file.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, target, callBack);
            }
        }, "FinalHttp-download").start();
    }

    private void fetch(String url, String target, final AjaxCallBack<File> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            final int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                final String message = connection.getResponseMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new IOException("HTTP " + code), code, message);
                    }
                });
                return;
            }
            final File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long current = done;
                    final long count = total > 0 ? total : current;
                    // Progress is posted after every buffer read, and the bytes read so far stand
                    // in for the total when the server sends no length. afinal instead skips
                    // progress when it was turned off on the callback, and otherwise throttles it
                    // to the callback's rate interval, one second by default.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(count, current);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(file);
                }
            });
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, 0, e.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
