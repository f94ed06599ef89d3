package com.raltarel.app.dashboard.diffutill

/**
 * Compares the rows of the course and demo lists the same way as LayersDiffCallback; the callers'
 * list type (1 courses, 0 demos) does not change the comparison.
 */
class SubscriptionDiffCallback<T : Any>(listType: Int) : LayersDiffCallback<T>()
