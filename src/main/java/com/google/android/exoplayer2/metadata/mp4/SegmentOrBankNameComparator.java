/*
 * Compares two objects in one of two ways chosen at construction: kind 0 delegates to the Segment
 * comparator, and any other kind orders payment options alphabetically by bank name, so that
 * "alpha" and "Alpha" compare equal.
 */
package com.google.android.exoplayer2.metadata.mp4;

import com.payu.base.models.PaymentOption;

import java.util.Comparator;

public final class SegmentOrBankNameComparator implements Comparator {
    /**
     * Fixed at construction; it decides which element type compare() casts both arguments to.
     */
    public final int kind;

    @Override
    public final int compare(Object o, Object o2) {
        // Kind 0 compares SlowMotionData.Segment values. Any other kind compares PaymentOption by
        // bank name, ignoring case.
        switch (kind) {
            case 0:
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) o, (SlowMotionData.Segment) o2);
            default:
                // A null bank name on either side throws NullPointerException.
                return ((PaymentOption) o).getBankName().compareToIgnoreCase(((PaymentOption)o2).getBankName());
        }
    }

    public SegmentOrBankNameComparator(int kind) {
        this.kind = kind;
    }
}
