/* Stand-in for the (relocated) Glide request: into(view) downloads the URL off the main thread, decodes it and sets
 * the bitmap on the view on the main thread. No cache, no transformations. */
package com.appsflyer.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final String url;

    RequestBuilder(String url) {
        this.url = url;
    }

    public void into(ImageView view) {
        // Earlier loads into the same view are not cancelled, so the last to finish wins, while
        // Glide cancels them.
        LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + url, e);
            }
        });
    }
}
