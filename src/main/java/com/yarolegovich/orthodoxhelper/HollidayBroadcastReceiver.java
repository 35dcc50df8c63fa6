/*
 * Compares every row of the HOLLIDAY table with today's date and posts one notification that lists
 * the names that match. Each row's date text becomes LocalDate values through DateParser: one
 * date, or the list parseRange gives when the text holds "-". Each value is formatted back and
 * compared as a string with today's formatted date. When nothing matches, no notification is
 * posted.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yarolegovich.orthodoxhelper.core.DateParser;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.CursorMappers;
import com.yarolegovich.orthodoxhelper.data.InfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Woken daily by the alarm of AppUtils.scheduleHolidayAlarm; posts a notification naming the
 * holidays whose date, or range of dates, covers today.
 */
public class HollidayBroadcastReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 2211;

    @Override
    public void onReceive(Context context, Intent intent) {
        DateParser parser = new DateParser();
        // DateParser fixes the year, so days are compared by day and month alone.
        String today = parser.formatDate(new LocalDate());
        List<String> names = new ArrayList<>();
        // InfoPairMapper gets the NAME and DATE columns, so below the model's name is the holiday
        // name and its description is the raw date text.
        List<InfoModel> holidays = OrthodoxDatabase.getInstance(context).query(
                "SELECT * FROM HOLLIDAY", new CursorMappers.InfoPairMapper("NAME", "DATE"));
        for (InfoModel holiday : holidays) {
            String date = holiday.getDescription();
            // Any "-" in the text sends it to parseRange, so a single date must be written without
            // one.
            List<LocalDate> days = date.contains("-")
                    ? parser.parseRange(date)
                    : Collections.singletonList(parser.parseDate(date));
            for (LocalDate day : days) {
                if (parser.formatDate(day).equals(today)) {
                    names.add(holiday.getName());
                    // Stops at the first matching day, so each holiday's name is added at most
                    // once.
                    break;
                }
            }
        }
        if (!names.isEmpty()) {
            // The id is always the same, so a later post replaces the earlier notification instead
            // of adding a second one.
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.holiday_today))
                    .setContentText(TextUtils.join(", ", names))
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(NOTIFICATION_ID, notification);
        }
    }
}
