// Stand-in for the B4A runtime's DateTime keyword (anywheresoftware.b4a.keywords.DateTime): ticks are
// milliseconds since the epoch; dates and times are formatted with DateFormat/TimeFormat. Written from its callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTime {
    private static final long TicksPerHour = 3_600_000L;

    private static TimeZone timeZone = TimeZone.getDefault();
    private static SimpleDateFormat dateFormat = make("MM/dd/yyyy");
    private static SimpleDateFormat timeFormat = make("HH:mm:ss");

    private static SimpleDateFormat make(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(timeZone);
        return f;
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat.toPattern();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = make(pattern);
    }

    public static String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    /** Ticks of the date (DateFormat) at the time of day (TimeFormat). */
    public static long DateTimeParse(String date, String time) throws ParseException {
        SimpleDateFormat f = make(getDateFormat() + " " + getTimeFormat());
        return f.parse(date + " " + time).getTime();
    }

    /** Sets the time zone used for formatting and parsing, as an offset in hours from UTC. */
    public static void SetTimeZone(double offsetHours) {
        int ms = (int) Math.round(offsetHours * TicksPerHour);
        String[] ids = TimeZone.getAvailableIDs(ms);
        timeZone = ids.length > 0 && ms == 0 ? TimeZone.getTimeZone("UTC") : new java.util.SimpleTimeZone(ms, "GMT");
        dateFormat = make(getDateFormat());
        timeFormat = make(getTimeFormat());
    }

    public static double GetTimeZoneOffsetAt(long ticks) {
        return timeZone.getOffset(ticks) / (double) TicksPerHour;
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance(timeZone, Locale.US);
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetYear(long ticks) {
        return cal(ticks).get(Calendar.YEAR);
    }
}
