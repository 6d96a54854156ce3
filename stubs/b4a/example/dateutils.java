// Stand-in for the B4X DateUtils library (b4a.example.dateutils, a code module B4A compiles into the app), written from its callers.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

public class dateutils {
	/** The Period type; only the days part is read by the app. */
	public static class _period {
		/**
		 * Days is the only field in this stub, while the library's Period type also has Years,
		 * Months, Hours, Minutes and Seconds.
		 */
		public int Days;
	}

	/**
	 * Whole calendar days from startTicks to endTicks (milliseconds), counted on the local clock of DateTime's time
	 * zone, so a day with a daylight-saving change still counts as one day; negative when endTicks is earlier,
	 * truncated toward zero.
	 */
	public static _period _periodbetweenindays(BA ba, long startTicks, long endTicks) {
		_period p = new _period();
		p.Days = (int) ChronoUnit.DAYS.between(local(startTicks), local(endTicks));
		return p;
	}

	private static LocalDateTime local(long ticks) {
		int offsetSeconds = (int) Math.round(DateTime.GetTimeZoneOffsetAt(ticks) * 3600);
		return LocalDateTime.ofEpochSecond(Math.floorDiv(ticks, 1000L), (int) Math.floorMod(ticks, 1000L) * 1_000_000,
				ZoneOffset.ofTotalSeconds(offsetSeconds));
	}
}
