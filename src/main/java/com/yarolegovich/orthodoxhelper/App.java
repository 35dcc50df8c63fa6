/*
 * Application that stores itself in the static instance and initialises PrayerStore with its
 * context when the process starts.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.Application;

import com.yarolegovich.orthodoxhelper.core.PrayerStore;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrayerStore.init(this);
    }
}
