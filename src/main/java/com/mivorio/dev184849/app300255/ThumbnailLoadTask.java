/*
 * Decodes a thumbnail bitmap in the background by opening the given content URI through the
 * adapter's context. On the main thread it stores the bitmap in RssEntryAdapter's shared
 * soft-reference cache and shows it. The ImageView is held weakly and is updated only while its
 * tag still points to this task, because the adapter retags a recycled row with a newer task or
 * null when it rebinds.
 */
package com.mivorio.dev184849.app300255;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Loads a thumbnail image through the content resolver and displays it.
 *
 */
final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewRef;
    private Uri uri;
    final RssEntryAdapter adapter;

    public ThumbnailLoadTask(RssEntryAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        imageViewRef = new WeakReference<>(imageView);
    }

    private Bitmap loadThumbnail(Uri uris[]) {
        // Only the first URI is used; it is kept in a field so onPostExecute can build the cache
        // key.
        uri = uris[0];
        Bitmap bitmap = null;

        try {
            // Any exception while opening or decoding leaves bitmap null, which leads to the
            // default image.
            InputStream ins = adapter.context.getContentResolver().openInputStream(uri);
            BufferedInputStream bis = new BufferedInputStream(ins, 4096);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            ins.close();
        } catch (Exception ex) {
            //do nothing
        }

        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Uri params[]) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed load is not cached, so the next bind of that entry tries again.
        if (bitmap != null) {
            RssEntryAdapter.imageCache.put(
                    uri.toString(),
                    new SoftReference<>(bitmap));
        }
        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                if (this == imageView.getTag()) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }
                    // Clearing the tag marks the view as having no pending load.
                    imageView.setTag(null);
                }
            }
        }
    }
}
