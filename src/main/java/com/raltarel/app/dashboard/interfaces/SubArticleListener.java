/*
 * Callback that receives the SubArticlesModel entry a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.SubArticlesModel;

public interface SubArticleListener {
    void onSubArticleClick(SubArticlesModel articlesModel);
}
