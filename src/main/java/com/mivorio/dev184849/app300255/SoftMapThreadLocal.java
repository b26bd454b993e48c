package com.mivorio.dev184849.app300255;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Convenience class that provides a ThreadLocal object that contains a SoftReference to a
 * HashMap.
 */
final class SoftMapThreadLocal<K, V> extends ThreadLocal<SoftReference<Map<K, V>>> {
    /**
     * Each thread starts with its own soft-referenced empty map.
     */
    @Override
    protected final SoftReference<Map<K, V>> initialValue() {
        return new SoftReference<>(new HashMap<>());
    }
}
