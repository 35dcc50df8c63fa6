/*
 * Two static helpers share no state: readAsset loads a text asset into one string, and
 * scheduleHolidayAlarm sets or cancels a daily broadcast to HollidayBroadcastReceiver according to
 * a boolean preference.
 */
package com.yarolegovich.orthodoxhelper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.yarolegovich.orthodoxhelper.HollidayBroadcastReceiver;

import org.joda.time.DateTime;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * The asset is read line by line, and a newline is appended after every line, so a non-empty
     * result always ends with one. For example, an asset "a\nb" with no trailing newline comes
     * back as "a\nb\n". Any failure while opening or reading is logged and returns the empty
     * string, so callers cannot tell a missing asset from an empty one.
     */
    public static String readAsset(Context context, String path){
        AssetManager assetManager = context.getAssets();
        BufferedReader bin = null;
        String resultString;
        try {
            InputStream in = assetManager.open(path);
            bin = new BufferedReader(new InputStreamReader(in));
            StringBuilder outBuilder = new StringBuilder();
            String line;

            while ((line = bin.readLine()) != null) {
                outBuilder.append(line).append("\n");
            }
            resultString = outBuilder.toString();
        } catch (Exception e) {
            // A failure while closing is reported instead of the original one
            Exception error = e;
            if(bin != null) {
                try {
                    bin.close();
                } catch (Exception closeError) {
                    error = closeError;
                }
            }
            Log.e(TAG, error.getMessage(), error);
            return "";
        }
        // Closing can still fail on the success path; in that case the text already read is
        // discarded and the empty string is returned.
        if(bin != null) {
            try {
                bin.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return "";
            }
        }
        return resultString;
    }

    public static void scheduleHolidayAlarm(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Today at 13:00:00
        DateTime cal = DateTime.now()
                .withHourOfDay(13).withMinuteOfHour(0).withSecondOfMinute(0);
        // Using request code 2211 with the same receiver Intent gives a matching PendingIntent on
        // every call. That lets cancel find an alarm set earlier, and lets setRepeating replace an
        // existing alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                2211,
                new Intent(context, HollidayBroadcastReceiver.class),
                0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(prefs.getBoolean("pref_key_holliday", false)){
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

}
