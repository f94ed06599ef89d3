/*
 * Scans a decimal float out of a character range in one pass: an optional sign, digits with at
 * most one point, and an optional exponent marker. Significant digits build up in a long mantissa
 * and a separate decimal exponent, and the result is then scaled with the power-of-ten tables. The
 * instance keeps only position, which each call overwrites and the caller reads afterwards to
 * continue scanning, so concurrent calls on one instance would overwrite each other's position.
 */
package com.payu.assetprovider.svgHandler;

/** Parses a decimal float, with optional sign, fraction and exponent, from part of a string. */
public final class NumberParser {
    /** Powers of ten for negative exponents. */
    public static final float[] negativePowersOf10 = {1.0f, 0.1f, 0.01f, 0.001f, 1.0E-4f, 1.0E-5f, 1.0E-6f, 1.0E-7f, 1.0E-8f, 1.0E-9f, 1.0E-10f, 1.0E-11f, 1.0E-12f, 1.0E-13f, 1.0E-14f, 1.0E-15f, 1.0E-16f, 1.0E-17f, 1.0E-18f, 1.0E-19f, 1.0E-20f, 1.0E-21f, 1.0E-22f, 1.0E-23f, 1.0E-24f, 1.0E-25f, 1.0E-26f, 1.0E-27f, 1.0E-28f, 1.0E-29f, 1.0E-30f, 1.0E-31f, 1.0E-32f, 1.0E-33f, 1.0E-34f, 1.0E-35f, 1.0E-36f, 1.0E-37f, 1.0E-38f};
    /** Powers of ten for positive exponents. */
    public static final float[] positivePowersOf10 = {1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f, 1000000.0f, 1.0E7f, 1.0E8f, 1.0E9f, 1.0E10f, 1.0E11f, 1.0E12f, 1.0E13f, 1.0E14f, 1.0E15f, 1.0E16f, 1.0E17f, 1.0E18f, 1.0E19f, 1.0E20f, 1.0E21f, 1.0E22f, 1.0E23f, 1.0E24f, 1.0E25f, 1.0E26f, 1.0E27f, 1.0E28f, 1.0E29f, 1.0E30f, 1.0E31f, 1.0E32f, 1.0E33f, 1.0E34f, 1.0E35f, 1.0E36f, 1.0E37f, 1.0E38f};
    /** Index just past the last character consumed by {@link #parseNumber(int, int, String)}. */
    public int position;

    /**
     * Parses a number from {@code text} between {@code start} and {@code end}.
     * Returns NaN when no valid number is found or it is out of range.
     */
    public final float parseNumber(int start, int end, String text) {
        // Set before any check so that an empty range reports nothing consumed.
        this.position = start;
        if (start >= end) {
            return Float.NaN;
        }
        // Only one leading sign is accepted; "+-1" leaves no digits and yields NaN.
        char first = text.charAt(start);
        // Set to 1 when a leading minus was consumed. It is applied only at the very end, after
        // scaling.
        int negative;
        if (first != '+') {
            if (first != '-') {
                negative = 0;
            } else {
                negative = 1;
                this.position++;
            }
        } else {
            negative = 0;
            this.position++;
        }
        // Index of the first character after any sign. pointOffset is measured from here.
        int digitsStart = this.position;
        long mantissa = 0L;
        // Counts significant digits, including zeros absorbed between nonzero digits but not
        // leading zeros.
        int digitCount = 0;
        // At scaling time this is the power of ten the mantissa is multiplied by. While scanning
        // it also counts held-back zeros.
        int exponent = 0;
        // Zeros before the first non-zero digit are counted here and never enter the mantissa.
        int leadingZeros = 0;
        int seenPoint = 0;
        // Counts the characters between digitsStart and the point, so "12.5" gives 2. Zeros before
        // the point count here and are subtracted again through leadingZeros.
        int pointOffset = 0;
        while (true) {
            int pos = this.position;
            if (pos >= end) {
                break;
            }
            int ch = text.charAt(pos);
            // Characters are compared by code: 48 is '0', 49 to 57 are '1' to '9', and 46 is '.'.
            if (ch == 48) {
                // Leading zeros after the point count here too, so "0.05" ends with two leading
                // zeros.
                if (digitCount == 0) {
                    leadingZeros++;
                } else {
                    // zeros after a digit are held back until another non-zero digit follows
                    exponent++;
                }
            } else if (ch >= 49 && ch <= 57) {
                // Held-back zeros are multiplied in only now. "1200" ends as mantissa 12 with
                // exponent 2, while "1201" gives mantissa 1201. digitCount includes the absorbed
                // zeros.
                int total = digitCount + exponent;
                for (; exponent > 0; exponent--) {
                    // 922337203685477580 is Long.MAX_VALUE / 10, so the multiply cannot overflow.
                    // Adding the digit still can, and the sign check below catches that.
                    if (mantissa > 922337203685477580L) {
                        // Returning NaN here leaves position in the middle of the digits rather
                        // than after the number.
                        return Float.NaN;
                    }
                    mantissa *= 10L;
                }
                if (mantissa > 922337203685477580L) {
                    return Float.NaN;
                }
                ch -= 48;
                mantissa = mantissa * 10L + ch;
                digitCount = total + 1;
                if (mantissa < 0L) {
                    return Float.NaN;
                }
            } else {
                // A second point ends the number, so "1.2.3" reads 1.2 and leaves position on the
                // second point.
                if (ch != 46 || seenPoint != 0) {
                    break;
                }
                // Counts the characters before the point, starting after any sign.
                pointOffset = this.position - digitsStart;
                seenPoint = 1;
            }
            this.position++;
        }
        if (seenPoint != 0 && this.position == pointOffset + 1) {
            return Float.NaN;
        }
        // Only zeros, e.g. "0.00", parse as zero. No digits at all, e.g. "." or "-", gives NaN.
        if (digitCount == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            // All-zero input is treated as one digit so the range check below has a magnitude to
            // work with. The mantissa stays 0.
            digitCount = 1;
        }
        if (seenPoint != 0) {
            // A point replaces the held-back exponent. For "12.5" the point comes after 2
            // characters and there are 3 digits, so the exponent is 2-0-3 = -1, giving 125e-1. For
            // "0.05" it is 1-2-1 = -2, giving 5e-2. Trailing zeros after the point drop out.
            exponent = pointOffset - leadingZeros - digitCount;
        }
        // Position now sits on the first character the digit loop did not take, or at end.
        int markerPos = this.position;
        if (markerPos < end) {
            char marker = text.charAt(markerPos);
            // Only reached when the marker directly follows the digits. A space in between ends
            // the number before it.
            if (marker == 'E' || marker == 'e') {
                int signPos = this.position + 1;
                // Position moves past the marker before the sign is inspected. The letter case
                // below steps it back.
                this.position = signPos;
                // A trailing "e" with nothing after it makes the whole number NaN.
                if (signPos == end) {
                    return Float.NaN;
                }
                char sign = text.charAt(signPos);
                int noExponent;
                int exponentNegative;
                if (sign != '+') {
                    if (sign != '-') {
                        // A letter after the 'e', as in "2em", ends the number just before the 'e'
                        // and keeps the value 2.
                        switch (sign) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                exponentNegative = 0;
                                noExponent = 0;
                                break;
                            default:
                                // not an exponent: leave the 'e' unconsumed
                                this.position--;
                                noExponent = 1;
                                exponentNegative = 0;
                                break;
                        }
                    } else {
                        exponentNegative = 1;
                        // A sign is consumed only together with the marker, so "1e-5" moves past
                        // both before reading the 5.
                        this.position++;
                        noExponent = 0;
                    }
                } else {
                    exponentNegative = 0;
                    this.position++;
                    noExponent = 0;
                }
                if (noExponent == 0) {
                    int exponentStart = this.position;
                    int exponentValue = 0;
                    while (true) {
                        int pos = this.position;
                        if (pos >= end) {
                            break;
                        }
                        int digit = text.charAt(pos);
                        if (digit < 48 || digit > 57) {
                            break;
                        }
                        if (exponentValue > 922337203685477580L) {
                            return Float.NaN;
                        }
                        digit -= 48;
                        exponentValue = exponentValue * 10 + digit;
                        this.position++;
                    }
                    // A sign with no digits, e.g. "1e+", gives NaN.
                    if (this.position == exponentStart) {
                        return Float.NaN;
                    }
                    if (exponentNegative != 0) {
                        // The explicit exponent adds to the one from the mantissa. "1.5e3" gives
                        // mantissa 15 with exponent -1, then adding 3 gives 2, so the result is
                        // 1500.
                        exponent -= exponentValue;
                    } else {
                        exponent += exponentValue;
                    }
                }
            }
        }
        // magnitude is the decimal position of the leading digit. "1e38" gives 39 and passes,
        // while "1e39" gives 40 and is NaN. Because digitCount is at least 1, a passing value has
        // an exponent of at most 38, which fits the table positivePowersOf10.
        int magnitude = digitCount + exponent;
        // The lower bound works the same way: "1e-45" gives -44 and is scaled, while "1e-46" gives
        // -45 and is NaN.
        if (magnitude <= 39 && magnitude >= -44) {
            // Mantissas beyond 2^24 lose digits here, since a float holds 24 significant bits:
            // 16777217 becomes 16777216.
            float f = mantissa;
            // Zero skips scaling, and with a minus sign it returns -0.0f.
            if (mantissa != 0L) {
                float scale;
                if (exponent > 0) {
                    scale = positivePowersOf10[exponent];
                    f *= scale;
                } else if (exponent < 0) {
                    // The table negativePowersOf10 stops at 1e-38, so smaller exponents apply 1e-20 first, in
                    // double, as often as needed, and take the rest from the table. For "1e-40"
                    // this is 1e-20 and then negativePowersOf10[20].
                    while (exponent < -38) {
                        f = (float) (f * 1e-20);
                        exponent += 20;
                    }
                    scale = negativePowersOf10[-exponent];
                    f *= scale;
                }
            }
            // The sign is applied after scaling, so "-0.5" becomes -(5e-1).
            return negative != 0 ? -f : f;
        }
        // Out-of-range values still leave position after the consumed characters, exponent
        // included.
        return Float.NaN;
    }
}
