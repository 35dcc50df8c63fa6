package b.a.a.e;

import org.joda.time.format.DateTimeFormatter;

import java.util.Locale;

import b.a.a.m;

/**
 * Stand-in for the date library's DateTimeFormatter; hands on to Joda-Time.
 */
public class b_2 {

    private final DateTimeFormatter formatter;

    b_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public b_2 a(Locale locale) {
        return new b_2(formatter.withLocale(locale));
    }

    public m b(String text) {
        return new m(formatter.parseLocalDate(text));
    }

    public String a(m date) {
        return formatter.print(date.date);
    }
}
