/*
 * Loads one asset photo for one ImageView. The constructor fixes a target size from the view's
 * layout or the screen. doInBackground reads only the bounds, picks a power-of-two sample size and
 * decodes, then stores the drawable in ImageCache under the path. onPostExecute sets the drawable
 * only if the view's tag still holds that path, and ImageCache.getDrawable starts the task when
 * the path is not cached.
 */
package com.ixlerel.dev246336.app884494;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, scaled down to what its view needs and never past
 * the texture limits, caches it and shows it if the view still waits for that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;
    private final int targetWidth;
    private final int targetHeight;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A width or height that is not positive, such as match_parent or wrap_content, falls back
        // to the screen's size in that direction.
        targetWidth = params != null && params.width > 0 ? params.width : metrics.widthPixels;
        targetHeight = params != null && params.height > 0 ? params.height : metrics.heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        ImageCache cache = ImageCache.getInstance(imageView.getContext());
        AssetManager assets = cache.context.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated; decode opens the asset anew each time because a decoded stream is
            // used up.
            decode(assets, options);
            int width = Math.min(targetWidth, TextureLimits.maxBitmapWidth);
            int height = Math.min(targetHeight, TextureLimits.maxBitmapHeight);
            int sampleSize = 1;
            // Doubles while one more halving still leaves both sides at least the target: a
            // 4000x3000 photo for a 1080x1920 target stays at 1, because 3000 / 2 = 1500 is under
            // 1920.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            // Then doubles until both sides fit the texture limits: with 2048 limits, that same
            // photo goes to 2 and decodes at 2000x1500.
            while (options.outWidth / sampleSize > TextureLimits.maxBitmapWidth
                    || options.outHeight / sampleSize > TextureLimits.maxBitmapHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(assets, options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(cache.context.getResources(), bitmap);
            // The drawable is cached before it is returned, so it is reused even when the view has
            // moved on to another path.
            cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A recycled view may have been handed another path since this task started.
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
