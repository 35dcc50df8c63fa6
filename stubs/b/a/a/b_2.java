package b.a.a;

import org.joda.time.DateTime;

/**
 * Stand-in for the date library's DateTime under the names the project calls; hands on to
 * Joda-Time.
 */
public class b_2 {

    private final DateTime dateTime;

    private b_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static b_2 a() {
        return new b_2(DateTime.now());
    }

    public b_2 b(int hourOfDay) {
        return new b_2(dateTime.withHourOfDay(hourOfDay));
    }

    public b_2 c(int minuteOfHour) {
        return new b_2(dateTime.withMinuteOfHour(minuteOfHour));
    }

    public b_2 d(int secondOfMinute) {
        return new b_2(dateTime.withSecondOfMinute(secondOfMinute));
    }

    public long c() {
        return dateTime.getMillis();
    }
}
