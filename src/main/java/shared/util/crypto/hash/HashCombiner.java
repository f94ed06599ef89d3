/*
 * A single static method concatenates the hash string and the salt, so "abc" and "xyz" give
 * "abcxyz". A null on either side returns null rather than throwing.
 */
package shared.util.crypto.hash;

/**
 * Joins a PayU hash string with the merchant salt, the text that is then digested.
 */
public final class HashCombiner {
    /** The hash string followed by the salt; null when either is missing (no hash can be made). */
    public static String combineHash(String hashString, String salt) {
        if (hashString == null || salt == null) {
            return null;
        }
        return hashString + salt;
    }
}
