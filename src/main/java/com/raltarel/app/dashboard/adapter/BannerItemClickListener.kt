/*
 * Click handler for one banner slide that sends owner.banners[position] to owner.listener. The
 * position must still be inside that list when the slide is tapped.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View

/**
 * The banner is looked up only at click time, from whatever list the owner holds then.
 */
class BannerItemClickListener(
    private val owner: BannerSliderAdapter,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.listener.onBannerClick(owner.banners[position])
    }
}
