/*
 * Click handler for one course row. It reads the listener from the adapter at click time, so a
 * replaced listener still receives the tap.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.PopularCourseItem

internal class CourseCardClickListener(private val adapter: SubscriptionAdapter, private val course: PopularCourseItem) : (View) -> Unit {
    override fun invoke(view: View) {
        // Forwards this row's course to the SubscriptionAdapter listener when clicked.
        adapter.listener.onPopularCourseClick(course)
    }
}
