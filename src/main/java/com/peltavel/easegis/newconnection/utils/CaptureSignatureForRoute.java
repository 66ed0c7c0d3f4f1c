package com.peltavel.easegis.newconnection.utils;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

/**
 * The route sketch on white paper: the signature pad, opened on the sketch saved before (Base64
 * PNG in the "image" extra) so the engineer can carry on drawing.
 */
public class CaptureSignatureForRoute extends CaptureSignature {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = getIntent().getStringExtra("image");
        if (image != null && !image.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                signaturePad.setBackgroundBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IllegalArgumentException ignored) {
                // not a picture: start on a blank page
            }
        }
    }
}
