/*
 * Callback that receives the PopularCourseItem a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.PopularCourseItem;

public interface PopularCourseListener {
    void onPopularCourseClick(PopularCourseItem course);
}
