// Stand-in for PiracyChecker's SaltUtils (not served): the kept obfuscation salt and its parser.
package com.github.javiersantos.piracychecker.utils;

public final class SaltUtils {
    public static byte[] a;

    /** Parses a salt saved as space-separated byte values. */
    public static byte[] a(String saved) {
        String[] parts = saved.trim().split(" ");
        byte[] salt = new byte[parts.length];
        for (int index = 0; index < parts.length; index++) {
            salt[index] = Byte.parseByte(parts[index]);
        }
        return salt;
    }
}
