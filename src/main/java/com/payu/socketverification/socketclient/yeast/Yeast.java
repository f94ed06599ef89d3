/*
 * Builds short unique ids by writing the current millisecond time in base 64. When calls repeat
 * within one millisecond, it appends a dot and a per-millisecond counter. The counter and the last
 * time are static state shared by every caller.
 */
package com.payu.socketverification.socketclient.yeast;

import java.util.Date;
import java.util.HashMap;

public final class Yeast {
    public static char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    public static int BASE = ALPHABET.length;
    public static String lastTime;
    public static int seed = 0;
    /**
     * Reverse lookup from each ALPHABET char to its digit value.
     */
    public static HashMap charIndexMap;

    /*
            static initializer
     */
    static {
        charIndexMap = new HashMap(BASE);

        for (int i = 0; i < BASE; ++i) {
            charIndexMap.put(ALPHABET[i], i);
        }
    }

    public static String nextUniqueId() {
        String now = encodeNumber(new Date().getTime());

        // The first call in a new millisecond resets seed and returns the bare time; repeat calls
        // in that millisecond return now + ".0", then now + ".1", and so on.
        if (!now.equals(Yeast.lastTime)) {
            seed = 0;
            lastTime = now;
            return now;
        }

        return now + "." + encodeNumber(seed++);
    }

    public static String encodeNumber(long num) {
        StringBuilder encoded = new StringBuilder();

        // A do-while loop, so 0 encodes to "0"; 64 gives "10", and 65 gives "11".
        do {
            encoded.insert(0, ALPHABET[(int) (num % BASE)]);
            num /= BASE;
        } while (num > 0);

        return encoded.toString();
    }
}
