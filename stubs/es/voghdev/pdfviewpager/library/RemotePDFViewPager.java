package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * Stand-in for PdfViewPager (RemotePDFViewPager): a ViewPager for a PDF on the web. It downloads the
 * file into the cache directory on a background thread and tells the listener on the main thread:
 * progress while bytes arrive (when the size is known), then onSuccess with the local path, or
 * onFailure. The caller then sets a PDFPagerAdapter over that path.
 */
public class RemotePDFViewPager extends ViewPager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        new Thread(() -> download(url, destination, listener), "pdf-download").start();
    }

    private void download(String url, File destination, DownloadFile.Listener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int progress = done;
                            mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            mainHandler.post(() -> listener.onSuccess(url, destination.getPath()));
        } catch (IOException | RuntimeException e) {
            destination.delete();
            mainHandler.post(() -> listener.onFailure(e));
        }
    }
}
