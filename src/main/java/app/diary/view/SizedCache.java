package app.diary.view;

import util.cache.BoundedCache;

/**
 * Every entry weighs the same here; the loader argument is not kept.
 */
class SizedCache extends BoundedCache {
    SizedCache(SummaryLoader loader, int maxSize) {
        super(maxSize);
    }

    // Every cached summary counts with the same fixed size
    protected int sizeOf(Object key, Object value) {
        return 512;
    }
}
