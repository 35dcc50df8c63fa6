/*
 * Parses and prints Russian-locale day-and-month strings with one shared formatter, and sets every
 * parsed date to the year 2017. It also expands "start - end" range strings into every day between
 * the two dates, both ends included.
 */
package com.yarolegovich.orthodoxhelper.core;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DateParser {

    private DateTimeFormatter formatter;

    public DateParser() {
        formatter = DateTimeFormat
                .forPattern("d MMMM")
                .withLocale(new Locale("ru", "RU"));
    }

    public LocalDate parseDate(String dateString) {
        return formatter.parseLocalDate(dateString.trim()).withYear(2017);
    }

    public String formatDate(LocalDate date) {
        return formatter.print(date);
    }

    /**
     * Returns each day from from up to to, then to itself. If from is already after to, the list
     * holds only to.
     */
    public List<LocalDate> datesBetween(LocalDate from, LocalDate to) {
        List<LocalDate> all = new ArrayList<>();
        while (from.isBefore(to)) {
            all.add(from);
            from = from.plusDays(1);
        }
        all.add(to);
        return all;
    }

    public List<LocalDate> parseRange(String rangeString) {
        rangeString = rangeString.trim();
        // Expects one space on each side of the first hyphen: "-1" drops the space before it and
        // "+2" skips the hyphen and the space after it.
        String startString = rangeString.substring(0, rangeString.indexOf("-") - 1);
        String endString = rangeString.substring(rangeString.indexOf("-") + 2);
        LocalDate start = LocalDate.parse(startString, formatter).withYear(2017);
        LocalDate end = LocalDate.parse(endString, formatter).withYear(2017);
        // When start is later than end, the range is taken to cross the new year, so start moves
        // back to 2016 and the dates still run forward.
        if (start.isAfter(end)) {
            start = start.withYear(2016);
        }
        return datesBetween(start, end);
    }

}
