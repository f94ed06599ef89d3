/*
 * Gives every item half the spacing on all four sides, so neighbours end up spacing apart and
 * outer edges get half. Integer division drops odd remainders: 15 gives 7 per side.
 */
package com.raltarel.app.baseclass;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given spacing (pixels) around every item of a list or grid.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
