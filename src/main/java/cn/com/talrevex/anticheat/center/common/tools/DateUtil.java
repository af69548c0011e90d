/*
 * Formats Date values as second- and minute-level strings, tests whether an HH:mm time falls in a
 * range, and counts the seconds left until midnight, using SimpleDateFormat for formatting and
 * java.time for the rest.
 */
package cn.com.talrevex.anticheat.center.common.tools;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class DateUtil {

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    private DateUtil() {
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getSecondStr(Date date) {
        // A new SimpleDateFormat on each call keeps concurrent callers from sharing one, since
        // that class is not thread-safe; the JVM default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * HH:mm
     */
    public static String getMinuteOnlyStr(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * 1 when time lies in [start, end), 0 when not, -1 when one of them is not HH:mm.
     * Example: "05:59" in "00:00"-"06:00" gives 1, "06:00" gives 0.
     */
    public static int betweenHHmmInString(String time, String start, String end) {
        try {
            LocalTime t = LocalTime.parse(time, HH_MM);
            LocalTime s = LocalTime.parse(start, HH_MM);
            LocalTime e = LocalTime.parse(end, HH_MM);
            // The range never wraps past midnight: with start "22:00" and end "02:00", no time
            // passes both tests, so the result is 0.
            return !t.isBefore(s) && t.isBefore(e) ? 1 : 0;
        } catch (DateTimeParseException ex) {
            return -1;
        }
    }

    /**
     * Seconds from now to the next 0:00.
     */
    public static int getToTomorrowSeconds() {
        // Both readings use the default zone, and getSeconds drops any fraction, so at 23:59:29.5
        // the result is 30.
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime tomorrow = LocalDate.now().plusDays(1).atStartOfDay();
        return (int) Duration.between(now, tomorrow).getSeconds();
    }
}
