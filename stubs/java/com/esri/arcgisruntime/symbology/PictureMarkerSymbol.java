// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.Task;

public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable image;
    private float offsetX;
    private float offsetY;

    public PictureMarkerSymbol(BitmapDrawable image) {
        this.image = image;
    }

    /** The symbol comes loaded: its image is at hand. */
    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        PictureMarkerSymbol symbol = new PictureMarkerSymbol(image);
        symbol.setLoaded();
        return Task.done(symbol);
    }

    public BitmapDrawable getImage() {
        return image;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
