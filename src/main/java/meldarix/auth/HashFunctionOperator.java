/*
 * Turns text into a lower-case hex digest. StringToHash encodes the text as UTF-8, then either
 * runs the RIPEMD-160 routine in this class or asks MessageDigest for the configured algorithm,
 * and hex-formats the bytes. The algorithm is per-instance state read on every hash, so one
 * instance gives one kind of hash at a time.
 */
package meldarix.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashes the text of generated meter files. "ripemd-160" (the SDK's algorithm) is computed here,
 * as the platform does not always offer it; other names go to MessageDigest.
 */
public class HashFunctionOperator {
    /**
     * The default, so a new instance uses the built-in routine until SetAlgorithm changes it.
     */
    private String algorithm = "ripemd-160";

    /**
     * The name is not checked here; an unknown name only shows later, as a null hash.
     */
    public void SetAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The hash of the text's UTF-8 bytes as lower-case hex, or null when the algorithm is unknown.
     */
    public String StringToHash(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] digest;
        // Dashes are dropped and case is ignored, so "ripemd-160", "RIPEMD160" and "RipeMd-160"
        // all take the built-in path.
        if (algorithm.replace("-", "").equalsIgnoreCase("ripemd160")) {
            digest = ripemd160(data);
        } else {
            try {
                digest = MessageDigest.getInstance(algorithm).digest(data);
            } catch (Exception e) {
                return null;
            }
        }
        // Masking keeps each value in 0..255, so every byte gives exactly two digits: a 20-byte
        // digest gives 40 characters.
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * R and RR give, for each of the 80 steps, which of the 16 block words the left and right
     * lines add in; S and SS below give each step's rotation.
     */
    private static final int[] R = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
            7, 4, 13, 1, 10, 6, 15, 3, 12, 0, 9, 5, 2, 14, 11, 8,
            3, 10, 14, 4, 9, 15, 8, 1, 2, 7, 0, 6, 13, 11, 5, 12,
            1, 9, 11, 10, 0, 8, 12, 4, 13, 3, 7, 15, 14, 5, 6, 2,
            4, 0, 5, 9, 7, 12, 2, 10, 14, 1, 3, 8, 11, 6, 15, 13};
    private static final int[] RR = {
            5, 14, 7, 0, 9, 2, 11, 4, 13, 6, 15, 8, 1, 10, 3, 12,
            6, 11, 3, 7, 0, 13, 5, 10, 14, 15, 8, 12, 4, 9, 1, 2,
            15, 5, 1, 3, 7, 14, 6, 9, 11, 8, 12, 2, 10, 0, 4, 13,
            8, 6, 4, 1, 3, 11, 15, 0, 5, 12, 2, 13, 9, 7, 10, 14,
            12, 15, 10, 4, 1, 5, 8, 7, 6, 2, 13, 14, 0, 3, 9, 11};
    private static final int[] S = {
            11, 14, 15, 12, 5, 8, 7, 9, 11, 13, 14, 15, 6, 7, 9, 8,
            7, 6, 8, 13, 11, 9, 7, 15, 7, 12, 15, 9, 11, 7, 13, 12,
            11, 13, 6, 7, 14, 9, 13, 15, 14, 8, 13, 6, 5, 12, 7, 5,
            11, 12, 14, 15, 14, 15, 9, 8, 9, 14, 5, 6, 8, 6, 5, 12,
            9, 15, 5, 11, 6, 8, 13, 12, 5, 12, 13, 14, 11, 8, 5, 6};
    private static final int[] SS = {
            8, 9, 9, 11, 13, 15, 15, 5, 7, 7, 8, 11, 14, 14, 12, 6,
            9, 13, 15, 7, 12, 8, 9, 11, 7, 7, 12, 7, 6, 15, 13, 11,
            9, 7, 15, 11, 8, 6, 6, 14, 12, 13, 5, 14, 13, 13, 7, 5,
            15, 5, 8, 11, 14, 14, 6, 14, 6, 9, 12, 9, 12, 5, 15, 8,
            8, 5, 12, 9, 12, 5, 14, 6, 8, 13, 6, 5, 15, 13, 11, 11};
    private static final int[] K = {0, 0x5A827999, 0x6ED9EBA1, 0x8F1BBCDC, 0xA953FD4E};
    private static final int[] KK = {0x50A28BE6, 0x5C4DD124, 0x6D703EF3, 0x7A6D76E9, 0};

    /**
     * Picks the bitwise function by the step's group of 16. The right line calls it with 79 - j,
     * so it uses the five functions in reverse order.
     */
    private static int f(int j, int x, int y, int z) {
        switch (j / 16) {
            case 0: return x ^ y ^ z;
            case 1: return (x & y) | (~x & z);
            case 2: return (x | ~y) ^ z;
            case 3: return (x & z) | (y & ~z);
            default: return x ^ (y | ~z);
        }
    }

    private static byte[] ripemd160(byte[] message) {
        // Makes room for the message, the 0x80 marker and an 8-byte length, in whole 64-byte
        // blocks. For example, 55 bytes give (63 / 64 + 1) * 64 = 64, but 56 bytes give 128,
        // because the length would overlap the marker.
        int padded = ((message.length + 8) / 64 + 1) * 64;
        byte[] block = new byte[padded];
        System.arraycopy(message, 0, block, 0, message.length);
        block[message.length] = (byte) 0x80;
        long bits = (long) message.length * 8;
        // The bit length fills the last 8 bytes, low byte first.
        for (int i = 0; i < 8; i++) {
            block[padded - 8 + i] = (byte) (bits >>> (8 * i));
        }
        int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
        int[] x = new int[16];
        for (int off = 0; off < padded; off += 64) {
            for (int i = 0; i < 16; i++) {
                int p = off + 4 * i;
                x[i] = (block[p] & 0xff) | (block[p + 1] & 0xff) << 8 | (block[p + 2] & 0xff) << 16 | (block[p + 3] & 0xff) << 24;
            }
            int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
            // The left line runs in a..e and the right line in aa..ee, both starting from the same
            // chaining value.
            int aa = a, bb = b, cc = c, dd = d, ee = e;
            for (int j = 0; j < 80; j++) {
                int t = Integer.rotateLeft(a + f(j, b, c, d) + x[R[j]] + K[j / 16], S[j]) + e;
                a = e; e = d; d = Integer.rotateLeft(c, 10); c = b; b = t;
                t = Integer.rotateLeft(aa + f(79 - j, bb, cc, dd) + x[RR[j]] + KK[j / 16], SS[j]) + ee;
                aa = ee; ee = dd; dd = Integer.rotateLeft(cc, 10); cc = bb; bb = t;
            }
            // h[0] is still needed for h[4], so its new value waits in t.
            int t = h[1] + c + dd;
            h[1] = h[2] + d + ee;
            h[2] = h[3] + e + aa;
            h[3] = h[4] + a + bb;
            h[4] = h[0] + b + cc;
            h[0] = t;
        }
        byte[] out = new byte[20];
        for (int i = 0; i < 20; i++) {
            out[i] = (byte) (h[i / 4] >>> (8 * (i % 4)));
        }
        return out;
    }
}
