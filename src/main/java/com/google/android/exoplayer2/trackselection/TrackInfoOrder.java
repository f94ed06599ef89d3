/*
 * Holds two ordering helpers for this package's comparators: a reflective call to a static
 * two-argument comparison on a nested DefaultTrackSelector class, and an int ordering with unset
 * values first.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.lang.reflect.Method;

/**
 * DefaultTrackSelector's private orderings that VideoTrackInfoComparator, TrackQualityComparator
 * and TrackPreferenceComparator call: the comparisons of its private track-info classes, reached
 * by name, and FORMAT_VALUE_ORDERING (unset values first).
 */
final class TrackInfoOrder {
    private TrackInfoOrder() {}

    static int compare(String infoClass, String comparison, Object first, Object second) {
        try {
            // The class and method are looked up again on every call. A missing class, a missing
            // method or an exception thrown inside the target all surface as
            // IllegalStateException.
            Class<?> info = Class.forName(DefaultTrackSelector.class.getName() + "$" + infoClass);
            for (Method method : info.getDeclaredMethods()) {
                if (method.getName().equals(comparison) && method.getParameterCount() == 2) {
                    method.setAccessible(true);
                    return (Integer) method.invoke(null, first, second);
                }
            }
            throw new NoSuchMethodException(infoClass + "." + comparison);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * formatValue(NO_VALUE, 720) returns -1, formatValue(720, 1080) returns -360, and two unset
     * values return 0.
     */
    static int formatValue(int first, int second) {
        if (first == Format.NO_VALUE) {
            return second == Format.NO_VALUE ? 0 : -1;
        }
        return second == Format.NO_VALUE ? 1 : first - second;
    }
}
