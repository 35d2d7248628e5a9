package com.ixlerel.dev246336.app884494;

import android.app.Application;

/**
 * The app's Application, kept so that code without a context of its own can reach the resources.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
