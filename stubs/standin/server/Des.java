// Part of the stand-in for the hospital server (see StandinServer): the password cipher of the login
// chain. The app sends the password as DESUtil.strEnc(password, saltKey, null, null): the text in blocks
// of 4 characters (16 bits each, high bit first, last block zero-filled), each block DES-enciphered
// with every 4-character piece of the key in turn, written as 16 upper-case hex digits per block.
// The stand-in enciphers the seeded password the same way and compares. Two key schedules are tried:
// the standard DES one and the web-script one, whose second key half is taken in another bit order.
package standin.server;

/**
 * Checks a password cipher by recomputing it: matches turns away a null argument or an empty key,
 * then compares case-blind against strEnc under the standard key schedule and then under the
 * script one. strEnc cuts the key into 4-character pieces and builds 16 round subkeys for each
 * with subKeys (PC-1, the left shifts, PC-2). It then runs each 4-character data block through
 * encipher once per key piece, in key order, and appends 16 hex digits for the block. Blocks are
 * enciphered one by one with no chaining, so equal blocks give equal output and an empty text
 * gives an empty string. encipher is the usual 16-round Feistel network between the initial and
 * final permutations.
 */
final class Des {
    private Des() { }

    private static final int[] IP = {58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
            62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8, 57, 49, 41, 33, 25, 17, 9, 1,
            59, 51, 43, 35, 27, 19, 11, 3, 61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7};
    private static final int[] FP = {40, 8, 48, 16, 56, 24, 64, 32, 39, 7, 47, 15, 55, 23, 63, 31,
            38, 6, 46, 14, 54, 22, 62, 30, 37, 5, 45, 13, 53, 21, 61, 29, 36, 4, 44, 12, 52, 20, 60, 28,
            35, 3, 43, 11, 51, 19, 59, 27, 34, 2, 42, 10, 50, 18, 58, 26, 33, 1, 41, 9, 49, 17, 57, 25};
    private static final int[] E = {32, 1, 2, 3, 4, 5, 4, 5, 6, 7, 8, 9, 8, 9, 10, 11, 12, 13,
            12, 13, 14, 15, 16, 17, 16, 17, 18, 19, 20, 21, 20, 21, 22, 23, 24, 25,
            24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1};
    private static final int[] P = {16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
            2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25};
    private static final int[] PC1 = {57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
            10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
            63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22,
            14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4};
    /** The web script's order: the same first half, the second half's four columns in reverse. */
    private static final int[] PC1_SCRIPT = {57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
            10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
            28, 20, 12, 4, 61, 53, 45, 37, 29, 21, 13, 5, 62, 54,
            46, 38, 30, 22, 14, 6, 63, 55, 47, 39, 31, 23, 15, 7};
    private static final int[] PC2 = {14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4,
            26, 8, 16, 7, 27, 20, 13, 2, 41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48,
            44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32};
    private static final int[] SHIFTS = {1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1};
    private static final int[][] S = {
            {14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7, 0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
                    4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0, 15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13},
            {15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10, 3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
                    0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15, 13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9},
            {10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8, 13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
                    13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7, 1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12},
            {7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15, 13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
                    10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4, 3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14},
            {2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9, 14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
                    4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14, 11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3},
            {12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11, 10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
                    9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6, 4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13},
            {4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1, 13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
                    1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2, 6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12},
            {13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7, 1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
                    7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8, 2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11}};

    /** True when cipher is strEnc(plain, key) under either key schedule (hex compared case-blind). */
    static boolean matches(String cipher, String plain, String key) {
        if (cipher == null || plain == null || key == null || key.isEmpty()) return false;
        return cipher.equalsIgnoreCase(strEnc(plain, key, PC1)) || cipher.equalsIgnoreCase(strEnc(plain, key, PC1_SCRIPT));
    }

    static String strEnc(String data, String key, int[] pc1) {
        int keyBlocks = (key.length() + 3) / 4;
        int[][][] schedules = new int[keyBlocks][][];
        for (int k = 0; k < keyBlocks; k++)
            schedules[k] = subKeys(bits(key.substring(4 * k, Math.min(key.length(), 4 * k + 4))), pc1);
        StringBuilder out = new StringBuilder();
        for (int b = 0; b < data.length(); b += 4) {
            int[] block = bits(data.substring(b, Math.min(data.length(), b + 4)));
            for (int[][] ks : schedules) block = encipher(block, ks);
            for (int n = 0; n < 64; n += 4)
                out.append(Character.toUpperCase(Character.forDigit(block[n] * 8 + block[n + 1] * 4 + block[n + 2] * 2 + block[n + 3], 16)));
        }
        return out.toString();
    }

    /** Up to 4 characters as 64 bits, 16 per character, high bit first, zero-filled. */
    private static int[] bits(String s) {
        int[] bt = new int[64];
        for (int c = 0; c < s.length() && c < 4; c++)
            for (int j = 0; j < 16; j++) bt[16 * c + j] = (s.charAt(c) >> (15 - j)) & 1;
        return bt;
    }

    private static int[] permute(int[] in, int[] table) {
        int[] out = new int[table.length];
        for (int k = 0; k < table.length; k++) out[k] = in[table[k] - 1];
        return out;
    }

    private static int[][] subKeys(int[] key, int[] pc1) {
        int[] cd = permute(key, pc1);
        int[][] keys = new int[16][];
        for (int r = 0; r < 16; r++) {
            for (int n = 0; n < SHIFTS[r]; n++) {
                int c0 = cd[0], d0 = cd[28];
                System.arraycopy(cd, 1, cd, 0, 27);
                System.arraycopy(cd, 29, cd, 28, 27);
                cd[27] = c0;
                cd[55] = d0;
            }
            keys[r] = permute(cd, PC2);
        }
        return keys;
    }

    private static int[] encipher(int[] block, int[][] keys) {
        int[] lr = permute(block, IP);
        int[] l = new int[32], r = new int[32];
        System.arraycopy(lr, 0, l, 0, 32);
        System.arraycopy(lr, 32, r, 0, 32);
        for (int round = 0; round < 16; round++) {
            int[] e = permute(r, E);
            int[] f = new int[32];
            for (int b = 0; b < 8; b++) {
                int o = 6 * b;
                int x0 = e[o] ^ keys[round][o], x5 = e[o + 5] ^ keys[round][o + 5];
                int col = 0;
                for (int k = 1; k <= 4; k++) col = col * 2 + (e[o + k] ^ keys[round][o + k]);
                int v = S[b][(x0 * 2 + x5) * 16 + col];
                for (int k = 0; k < 4; k++) f[4 * b + k] = (v >> (3 - k)) & 1;
            }
            f = permute(f, P);
            int[] nr = new int[32];
            for (int k = 0; k < 32; k++) nr[k] = l[k] ^ f[k];
            l = r;
            r = nr;
        }
        int[] rl = new int[64];
        System.arraycopy(r, 0, rl, 0, 32);
        System.arraycopy(l, 0, rl, 32, 32);
        return permute(rl, FP);
    }
}
