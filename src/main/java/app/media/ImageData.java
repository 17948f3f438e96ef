/*
 * Holds a bitmap for an image URL, with width and height kept in the inherited version and count
 * fields. The bitmap lives either in the instance's value or, when cached is set, in a
 * process-wide LRU cache keyed by the URL. setCached moves the bitmap between those two stores,
 * and getBitmap and setBitmap route to whichever store the flag selects.
 */
package app.media;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.keyed.KeyedValue;

/**
 * ImageData
 */
public final class ImageData extends KeyedValue<Bitmap> {
    /**
     * Capacity is measured in bytes, because sizeOf counts each bitmap's allocation. For example,
     * 30 * 1024 * 1024 gives 31457280 bytes.
     */
    public static volatile LruCache<String, Bitmap> sharedCache =
        new BitmapLruCache(30 * 1024 * 1024);

    public Bitmap getBitmap() {
        if (cached) {
            return sharedCache.get(key);
        } else {
            return value;
        }
    }

    public void setBitmap(Bitmap b) {
        if (cached) {
            // When cached, setting null removes the entry instead of storing null, since LruCache
            // rejects null values.
            if (b == null) {
                sharedCache.remove(key);
            } else {
                sharedCache.put(key, b);
            }
        } else {
            value = b;
        }
    }

    public volatile boolean cached;

    public void setCached(boolean c) {
        if (c == cached) {
            return;
        }
        cached = c;
        if (c) {
            Bitmap v = value;
            if (v != null) {
                value = null;
                sharedCache.put(key, v);
            }
        } else {
            // Turning caching off pulls the entry back out of the cache. If it was already
            // evicted, value becomes null.
            value = sharedCache.remove(key);
        }
    }

    public ImageData(String url) {
        super(url);
    }

    public ImageData(String url, int w, int h) {
        super(url);
        version = w;
        count = h;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ImageData imageData = (ImageData) o;

        return cached == imageData.cached;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageData{");
        sb.append("url='").append(key).append('\'');
        sb.append(", width=").append(version);
        sb.append(", height=").append(count);
        sb.append(", bitmap=").append(getBitmap());
        sb.append('}');
        return sb.toString();
    }

    public static class BitmapLruCache extends LruCache<String, Bitmap> {
        public BitmapLruCache(int size) {
            super(size);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getAllocationByteCount();
        }
    }
}
