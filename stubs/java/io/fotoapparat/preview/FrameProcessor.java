// Stand-in for Fotoapparat's frame processor callback (Fotoapparat is not served).
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
