// Stand-in for the maker's wolf library (not served): date helpers.
package cn.com.talrevex.wolf.utils;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Seconds from now until the coming midnight (local time), at least 1.
     */
    public static int getToTomorrowSeconds() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime midnight = now.toLocalDate().plusDays(1).atStartOfDay();
        return (int) Math.max(1, ChronoUnit.SECONDS.between(now, midnight));
    }
}
