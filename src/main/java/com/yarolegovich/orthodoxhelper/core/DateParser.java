package com.yarolegovich.orthodoxhelper.core;

import b.a.a.e.a_2;
import b.a.a.e.b_2;
import b.a.a.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DateParser {

    private b_2 formatter;

    public DateParser() {
        formatter = a_2
                .a("d MMMM")
                .a(new Locale("ru", "RU"));
    }

    public m parseDate(String dateString) {
        return formatter.b(dateString.trim()).c(2017);
    }

    public String formatDate(m date) {
        return formatter.a(date);
    }

    /**
     * The result always ends with to.
     */
    public List<m> datesBetween(m from, m to) {
        List<m> all = new ArrayList<>();
        while (from.c(to)) {
            all.add(from);
            from = from.b(1);
        }
        all.add(to);
        return all;
    }

    /**
     * This expects one character on each side of the first "-". The start is cut one character
     * before it and the end starts two after it. Without a "-" the first substring throws.
     */
    public List<m> parseRange(String rangeString) {
        rangeString = rangeString.trim();
        String startString = rangeString.substring(0, rangeString.indexOf("-") - 1);
        String endString = rangeString.substring(rangeString.indexOf("-") + 2);
        m start = m.a(startString, formatter).c(2017);
        m end = m.a(endString, formatter).c(2017);
        if (start.b(end)) {
            start = start.c(2016);
        }
        return datesBetween(start, end);
    }

}
