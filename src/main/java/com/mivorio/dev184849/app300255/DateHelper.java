/*
 * Static date helpers. parseDate tries a fixed list of RSS and Atom patterns in order and returns
 * the first that parses. formatRelative renders a date against a given now.
 */
package com.mivorio.dev184849.app300255;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads feed dates and turns them into relative text.
 */
final class DateHelper {
    /**
     * RFC 822 forms used by RSS, then RFC 3339 forms used by Atom (and by FeedWriter).
     */
    private static final String[] FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm Z",
            "dd MMM yyyy HH:mm:ss Z",
            "dd MMM yyyy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
    };

    private DateHelper() {
    }

    /**
     * Parses an RSS or Atom date.
     *
     * @return the date, or null when no known form matches.
     */
    static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // Surrounding whitespace from the feed text would make every pattern fail, so it is
        // trimmed first.
        String text = date.trim();
        for (String format : FORMATS) {
            try {
                // The first pattern that parses wins. A time without seconds fails the seconds
                // pattern at the missing colon and falls through to the next one. An Atom time
                // with fractions fails the literal Z pattern at the dot and is caught by the
                // fraction pattern.
                return DateFormats.getFormat(format, false).parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Text such as "5 minutes ago" for a date relative to now.
     */
    static String formatRelative(Date date, Date now) {
        // SECOND_IN_MILLIS is the smallest unit shown, so a date a few seconds old reads in
        // seconds. Unlike parseDate, this throws on a null date or now.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                DateUtils.SECOND_IN_MILLIS).toString();
    }
}
