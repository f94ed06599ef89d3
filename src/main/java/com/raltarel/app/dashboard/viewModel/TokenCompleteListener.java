/*
 * Receives the finished token task started by DashboardViewModel.fetchFcmToken and publishes the
 * token string to that view model's tokenLiveData.
 */
package com.raltarel.app.dashboard.viewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/* Associates with DashboardViewModel */
public final class TokenCompleteListener implements OnCompleteListener {
    public final DashboardViewModel viewModel;

    public TokenCompleteListener(DashboardViewModel dashboardViewModel) {
        this.viewModel = dashboardViewModel;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task is ignored, so observers keep whatever token value they had.
        if (task.isSuccessful()) {
            viewModel.tokenLiveData.setValue((String) task.getResult());
        }
    }
}
