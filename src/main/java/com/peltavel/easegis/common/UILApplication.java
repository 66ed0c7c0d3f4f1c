package com.peltavel.easegis.common;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The app's Application: its context for code without one, the server address that the splash
 * screen fetches (Get_APP_Urls), the flag that lets the OMS connection service start once, and
 * the set-up of Universal-Image-Loader that BaseActivity and MyBaseActivity use.
 */
public class UILApplication extends Application {

    private static Context context;
    private static String globalVarValue;
    private static boolean intentServiceFlag = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // The screens' tabs reload themselves by detaching and attaching in one transaction, which the
        // new state manager of androidx fragment 1.3 drops as a no-op.
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        initImageLoader(getApplicationContext());
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getContext() {
        return context;
    }

    public static String getGlobalVarValue() {
        return globalVarValue;
    }

    public static void setGlobalVarValue(String value) {
        globalVarValue = value;
    }

    public static boolean getIntentServiceFlag() {
        return intentServiceFlag;
    }

    public static void setIntentServiceFlag(boolean flag) {
        intentServiceFlag = flag;
    }
}
