// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.symbology;

import android.content.Context;
import android.graphics.Bitmap;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.loadable.Loadable;

/** Base of the symbols; they keep their settings, and nothing is drawn on a map. */
public abstract class Symbol extends Loadable {
    int color;

    /** A small swatch of the symbol's colour on the background colour. */
    public ListenableFuture<Bitmap> createSwatchAsync(Context context, int backgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(backgroundColor);
        for (int x = 6; x < 18; x++) {
            for (int y = 6; y < 18; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        return Task.done(bitmap);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
