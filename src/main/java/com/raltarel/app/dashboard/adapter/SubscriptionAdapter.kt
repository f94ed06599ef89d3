package com.raltarel.app.dashboard.adapter

/** The user's courses (MySubscription) are listed with the same course cards as the store. */
typealias SubscriptionAdapter = CourseCardAdapter
