package com.mivorio.dev184849.app300255;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Convenient wrapper around SimpleDateFormat instances.
 */
final class DateFormats {
    /**
     * Each thread gets its own map, because SimpleDateFormat instances must not be shared between
     * threads.
     */
    private final static SoftMapThreadLocal<String, SimpleDateFormat> formatCache = new SoftMapThreadLocal<>();

    /**
     * Get a cached, UTC-based SimpleDateFormat instance for the target date format.
     *
     * @param format    Target format.
     * @param localized If true, then return an instance that uses the current
     *                  locale.  If false, use Locale.US.
     */
    public static SimpleDateFormat getFormat(final String format,
                                             final boolean localized) {
        // The soft reference can be cleared under memory pressure. The map is then rebuilt empty
        // for this thread.
        Map<String, SimpleDateFormat> map = formatCache.get().get();
        if (map == null) {
            map = new HashMap<>();
            formatCache.set(new SoftReference<>(map));
        }
        // The cache key is the format string with the locale choice, so each choice keeps its own
        // instance.
        final String key = format + localized;
        SimpleDateFormat dateFormat = map.get(key);
        if (dateFormat == null) {
            if (localized) {
                dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            }
            else {
                dateFormat = new SimpleDateFormat(format, Locale.US);
            }
            // Every cached instance uses UTC. A caller that changes the zone alters the shared
            // per-thread copy.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(key, dateFormat);
        }
        return dateFormat;
    }
}
