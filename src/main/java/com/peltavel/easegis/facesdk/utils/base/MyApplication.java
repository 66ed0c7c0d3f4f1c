/*
 * Application subclass that initialises Firebase once, when the application object is created and
 * before any activity starts.
 */
package com.peltavel.easegis.facesdk.utils.base;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
