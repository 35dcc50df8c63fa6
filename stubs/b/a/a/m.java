package b.a.a;

import org.joda.time.LocalDate;

/**
 * Stand-in for the date library's LocalDate under the names the project calls; hands on to
 * Joda-Time.
 */
public class m {

    public final LocalDate date;

    /** Today. */
    public m() {
        this(LocalDate.now());
    }

    public m(LocalDate date) {
        this.date = date;
    }

    public static m a(String text, b.a.a.e.b_2 formatter) {
        return formatter.b(text);
    }

    public m c(int year) {
        return new m(date.withYear(year));
    }

    public m b(int days) {
        return new m(date.plusDays(days));
    }

    public boolean c(m other) {
        return date.isBefore(other.date);
    }

    public boolean b(m other) {
        return date.isAfter(other.date);
    }
}
