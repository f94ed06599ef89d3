/*
 * Click handler for a view that forwards the captured model to the owner listener's
 * onSubArticleClick.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.SubArticlesModel

class SubArticleClickListener(
    private val owner: SubArticlesAdapter,
    private val model: SubArticlesModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.listener.onSubArticleClick(model)
    }
}
