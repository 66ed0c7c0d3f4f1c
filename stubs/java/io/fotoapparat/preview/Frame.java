// Stand-in for Fotoapparat's preview Frame (Fotoapparat is not served): NV21 image bytes and their size.
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

public class Frame {
    private final Resolution size;
    private final byte[] image;

    public Frame(Resolution size, byte[] image) {
        this.size = size;
        this.image = image;
    }

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }
}
