/*
 * Finds parenthesised name markers in text and swaps them, in order, for replacement strings that
 * PrayerStore holds under a key. The constructor loads that list and records whether names apply.
 * The static finders return the markers, or the sentences that contain them.
 */
package com.yarolegovich.orthodoxhelper.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameReplacer {

    private static final String TAG =
            NameReplacer.class.getSimpleName();

    /**
     * Matches a parenthesised marker made of one of two fixed words followed by at most five
     * characters other than a closing parenthesis.
     */
    public static final Pattern namePattern = Pattern.compile("\\((?:\u0438\u043c\u044f|\u0438\u043c\u0435\u043d\u0430)[^)]{0,5}\\)");

    /**
     * Group 1 is the text after a line start, period or newline up to the next period, holding a
     * marker and no other period.
     */
    public static final Pattern nameSentencePattern = Pattern.compile("(?:^|\\.|\\n)([^.]*\\((?:\u0438\u043c\u044f|\u0438\u043c\u0435\u043d\u0430)[^)]{0,5}\\)[^.]*(?=\\.))");

    private List<String> replacements;

    private boolean hasNames;

    /**
     * Needs PrayerStore.init to have run. Names count as present when replacements are stored,
     * otherwise when the search content holds a marker.
     */
    public NameReplacer(String replacementsKey, String contentForSearch) {
        this.replacements = PrayerStore.getInstance().getStrings(replacementsKey);
        if (replacements.isEmpty()) {
            this.hasNames = namePattern.matcher(contentForSearch).find();
        } else {
            this.hasNames = true;
        }
    }

    private String applyReplacements(String content, List<String> replacements) {
        List<String> nameMarkers = findNameMarkers(content);
        StringBuilder result = new StringBuilder();
        // Each marker is found with indexOf in the text left after the previous one, so repeated
        // identical markers are replaced in order. There must be at least as many replacements as
        // markers, and an empty replacement keeps the marker.
        for (int i = 0; i < nameMarkers.size(); ++i) {
            String match = nameMarkers.get(i);
            String replacement = replacements.get(i);
            int startIdx = content.indexOf(match);
            result.append(content.substring(0, startIdx)).append(replacement.equals("") ? match : replacement);
            content = content.substring(startIdx + match.length());
        }
        result.append(content);
        return result.toString();
    }


    public static List<String> findNameMarkers(String content) {
        List<String> matches = new ArrayList<>();
        Matcher matcher = namePattern.matcher(content);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    public static LinkedHashSet<String> findNameSentences(String content) {
        LinkedHashSet<String> sentences = new LinkedHashSet<>();
        Matcher matcher = nameSentencePattern.matcher(content);
        while (matcher.find()) {
            // The set drops duplicate sentences while keeping first-seen order.
            sentences.add(matcher.group(1).trim());
        }
        return sentences;
    }

    public String replace(String content) {
        return replacements.isEmpty() ? content : applyReplacements(content, replacements);
    }

    public boolean hasNameReplacements() {
        return hasNames;
    }
}
