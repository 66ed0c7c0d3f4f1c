package com.peltavel.easegis.inc_recovery_wap.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The order form's camera: where a photo is written (the app's pictures folder, one file a shot),
 * the content address the camera app writes it through, and the photo read back scaled down.
 */
public class CameraUtils {

    public static boolean checkPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** A new photo file (type 1 is an image), named by the time it is taken; null if no folder. */
    public static File getOutputMediaFile(int type, Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return type == 1 ? new File(dir, "IMG_" + stamp + ".jpg") : null;
    }

    public static Uri getOutputMediaFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Opens the app's settings page, where a refused permission can be granted. */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The photo read with every sampleSize-th pixel, so a camera shot fits in memory. */
    public static Bitmap optimizeBitmap(int sampleSize, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** Tells the gallery that the photo file is there. */
    public static void refreshGallery(Context context, String filePath) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scan);
    }
}
