/*
 * Callback passing an ExoploreCourses item together with a string naming the action.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.ExoploreCourses;

public interface ExploreCoursesListener {
    void onExploreCourseAction(ExoploreCourses exoploreCourses, String action);
}
