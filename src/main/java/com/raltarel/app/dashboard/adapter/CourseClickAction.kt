/*
 * Forwards a tap on a course view to the adapter's listener, passing the course and the adapter's
 * mode string.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.ExoploreCourses

class CourseClickAction(
    val adapter: ExploreCoursesAdapter,
    val course: ExoploreCourses
): (View) -> Unit{
    override fun invoke(view: View) {
        adapter.listener.onExploreCourseAction(course, adapter.mode)
    }
}
