package app.diary.view;

import android.util.LruCache;

/**
 * Every entry weighs the same here; the loader argument is not kept.
 */
class SizedCache extends LruCache {
    SizedCache(SummaryLoader loader, int maxSize) {
        super(maxSize);
    }

    // Every cached summary counts with the same fixed size
    protected int sizeOf(Object key, Object value) {
        return 512;
    }
}
