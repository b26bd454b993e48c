package com.mivorio.dev184849.app300255;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Convenience class that provides a ThreadLocal object that contains a SoftReference to a
 * HashMap.
 */
final class SoftMapThreadLocal extends ThreadLocal {
    /**
     * Each thread starts with its own soft-referenced empty map.
     */
    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
