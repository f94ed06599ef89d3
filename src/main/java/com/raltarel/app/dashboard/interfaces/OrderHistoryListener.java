/*
 * Callback that receives the OrderHistoryModel row a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.OrderHistoryModel;

public interface OrderHistoryListener {
    void onOrderHistoryClick(OrderHistoryModel model);
}
