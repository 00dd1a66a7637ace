/*
 * Loads bitmaps from URLs into ImageViews with two cache levels. The first is a strong-reference
 * map limited to 10 entries, which spills evicted bitmaps into a static map of soft references. On
 * a cache miss, displayImage starts an AsyncTask download and marks the ImageView with a
 * DownloadedDrawable that weakly points at the task. A later request for the same view can then
 * cancel a stale download, and a finished task only sets its bitmap if it is still the view's
 * current task. Each displayImage call pushes back a 30-second timer that empties both caches.
 */
package com.syterio.in.android.aeroglands.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader {

    /**
     * Access-ordered, so the eldest entry is the least recently used. After the 11th distinct put,
     * that entry moves into softCache and 10 remain.
     */
    private final HashMap<String, Bitmap> memoryCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true) {
        @Override protected boolean removeEldestEntry(final Map.Entry<String, Bitmap> eldest) {
            if (size() > 10) {
                softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else
                return false;
        }
    };

    /**
     * Static, so it is shared by every ImageLoader, and clearCache on any instance empties it for
     * all of them.
     */
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
    /**
     * Created on the constructing thread's looper, so an ImageLoader must be built on a thread
     * that has one.
     */
    private final Handler handler = new Handler();
    private final Runnable clearCacheTask = new Runnable() {
        @Override public void run() {
            clearCache();
        }
    };

    public ImageLoader() {
    }

    public void clearCache() {
        memoryCache.clear();
        softCache.clear();
    }

    public void displayImage(final String url, final ImageView imageView) {
        scheduleClearCache();
        Bitmap bitmap = getBitmapFromCache(url);
        if (bitmap == null)
            downloadImage(url, imageView);
        else {
            // On a cache hit, a download for a different URL still attached to this view is
            // cancelled, so it cannot overwrite the cached image later.
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Placeholder drawable that links a view to its download. The weak reference means the
     * drawable does not keep the task alive.
     */
    static class DownloadedDrawable extends ColorDrawable {
        private final WeakReference<BitmapDownloadTask> taskRef;

        public DownloadedDrawable(final BitmapDownloadTask task) {
            taskRef = new WeakReference<BitmapDownloadTask>(task);
        }

        public BitmapDownloadTask getTask() {
            return taskRef.get();
        }
    }

    class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
        private String url;
        private final WeakReference<ImageView> imageViewRef;

        public BitmapDownloadTask(final ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(final String... params) {
            // Stored on the worker thread. Until this runs, url is null, and
            // cancelPotentialDownload treats that as a different URL and cancels the task.
            url = params[0];
            return downloadBitmap(url);
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            // A null bitmap is never cached, so a failed download is retried on the next request
            // for that URL.
            if(isCancelled())
                cacheBitmap(url, null);
            else
                cacheBitmap(url, bitmap);
            if (imageViewRef != null) {
                final ImageView imageView = imageViewRef.get();
                final BitmapDownloadTask bitmapDownloadTask = getDownloadTask(imageView);
                // A collected view gives null and a reused view carries another task, so in both
                // cases this != the current task and the result is dropped.
                if (this == bitmapDownloadTask) {
                    if(isCancelled())
                        imageView.setImageBitmap(null);
                    else
                        imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    private static BitmapDownloadTask getDownloadTask(final ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                final DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the view has no task or its task was cancelled for another URL, meaning a
     * new download may start. Returns false when the view's task is already loading this URL.
     */
    private static boolean cancelPotentialDownload(final String url, final ImageView imageView) {
        final BitmapDownloadTask bitmapDownloadTask = getDownloadTask(imageView);
        if (bitmapDownloadTask != null) {
            final String storedUrl = bitmapDownloadTask.url;
            if (storedUrl == null || !storedUrl.equals(url))
                bitmapDownloadTask.cancel(true);
            else
                return false;
        }
        return true;
    }

    private void downloadImage(final String url, final ImageView imageView) {
        if (url == null) {
            imageView.setImageDrawable(null);
            return;
        }
        if (cancelPotentialDownload(url, imageView)) {
            final BitmapDownloadTask task = new BitmapDownloadTask(imageView);
            final DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
            imageView.setImageDrawable(downloadedDrawable);
            task.execute(url);
        }
    }

    /**
     * Returns null on a non-200 status, a missing entity, a decode failure, or an I/O or state
     * error. A new client is made for each call and its connection manager is shut down in every
     * case.
     */
    Bitmap downloadBitmap(final String url) {
        final HttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);
        try {
            HttpResponse response = client.execute(getRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK)
                return null;
            final HttpEntity entity = response.getEntity();
            if (entity == null)
                return null;
            InputStream inputStream = null;
            try {
                inputStream = entity.getContent();
                return BitmapFactory.decodeStream(inputStream);
            } catch(IOException e){
                getRequest.abort();
            } catch(IllegalStateException e) {
                getRequest.abort();
            } finally {
                if (inputStream != null)
                    inputStream.close();
                entity.consumeContent();
            }
        } catch(IOException e) {
            getRequest.abort();
        } catch(IllegalStateException e) {
            getRequest.abort();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * A memory hit is removed and put back so it becomes the most recent entry. A soft hit is
     * returned without being moved back into memoryCache. A soft reference cleared by the garbage
     * collector is dropped and reported as a miss.
     */
    private Bitmap getBitmapFromCache(final String url) {
        synchronized(memoryCache) {
            final Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }

        final SoftReference<Bitmap> softRef = softCache.get(url);
        if (softRef != null) {
            final Bitmap bitmap = softRef.get();
            if (bitmap != null)
                return bitmap;
            softCache.remove(url);
        }
        return null;
    }

    private void cacheBitmap(final String url, final Bitmap bitmap) {
        if (bitmap != null)
            synchronized(memoryCache) {
                memoryCache.put(url, bitmap);
            }
    }

    private void scheduleClearCache() {
        // Removing first keeps at most one pending clear, so the caches empty 30 s after the last
        // displayImage call.
        handler.removeCallbacks(clearCacheTask);
        handler.postDelayed(clearCacheTask, 30000);
    }
}
