/*
 * Scroll listener that calls onLoadMore when a downward scroll brings the end of the list into
 * view. It reports through the optional onError callback when the watched RecyclerView has no
 * layout manager, or one that is not linear. The layout manager is read from the RecyclerView
 * given to the constructor, not from the one passed to onScrolled.
 */
package com.raltarel.app.constant;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public final Function0<Unit> onLoadMore;
    public final Function1<String, Unit> onError;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Unit result = null;
        // Upward or zero scrolls only set result, so they never load and never report an error.
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                Function0 onLoadMore = this.onLoadMore;
                Function1 onError = this.onError;
                // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
                if (layoutManager instanceof LinearLayoutManager) {
                    // firstVisibleItem holds the number of laid-out child views, and
                    // lastVisibleItem holds the position of the first visible item. For example,
                    // 10 children from position 40 with 50 items gives 50 >= 50, so more items
                    // load. This fires again on each further downward scroll while the end stays
                    // visible.
                    int firstVisibleItem = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (lastVisibleItem + firstVisibleItem >= totalItemCount) {
                        onLoadMore.invoke();
                    }

                    result = Unit.INSTANCE;
                } else if (onError != null) {
                    onError.invoke("RecyclerView layout manager is not a LinearLayoutManager or GridLayoutManager");
                    result = Unit.INSTANCE;
                }
            }
        } else {
            result = Unit.INSTANCE;
        }

        // result stays null when there is no layout manager, or when it is not linear and onError
        // is null. Only the first case can reach a callback.
        if (result == null) {
            Function1 errorCallback = this.onError;
            if (errorCallback != null) {
                errorCallback.invoke("RecyclerView does not have a layout manager.");
               result = Unit.INSTANCE;
            }
        }
    }

    public EndlessScrollListener(RecyclerView recyclerView, Function0<Unit> onLoadMore, Function1<? super String, Unit> onError) {
        super();
        this.recyclerView = recyclerView;
        this.onLoadMore = onLoadMore;
        this.onError = (Function1<String, Unit>) onError;
    }
}
