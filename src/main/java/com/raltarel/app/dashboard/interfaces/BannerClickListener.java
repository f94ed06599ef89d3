package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.BannerData;

public interface BannerClickListener {
    /**
     * Implementers receive the full BannerData, so they can read any banner field without a second
     * lookup.
     */
    void onBannerClick(BannerData bannerData);  // Accepts the whole banner object
}
