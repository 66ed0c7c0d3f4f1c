package meldarix.serial;

/**
 * Strips the status bytes some USB serial chips put in front of every packet they deliver
 * (FTDI chips send two modem-status bytes in each 64-byte packet).
 */
class ReceiveFilter {
    private boolean enabled;
    private int headerSize = 2;
    private int packetSize = 64;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Removes the header of each packet in buffer[0..len) in place and returns the data length.
     */
    int process(byte[] buffer, int len, int maxSize) {
        int out = 0;
        for (int start = 0; start < len && start < maxSize; start += packetSize) {
            int end = Math.min(start + packetSize, len);
            for (int i = start + headerSize; i < end; i++) {
                buffer[out++] = buffer[i];
            }
        }
        return out;
    }
}
