package b.a.a.e;

import org.joda.time.format.DateTimeFormat;

/**
 * Stand-in for the date library's DateTimeFormat; hands on to Joda-Time.
 */
public class a_2 {

    public static b_2 a(String pattern) {
        return new b_2(DateTimeFormat.forPattern(pattern));
    }
}
