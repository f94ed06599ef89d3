/*
 * Observable state for dashboard screens, each field a MutableLiveData that observers can watch.
 * fetchFcmToken starts an asynchronous token request through Firebase Messaging, and
 * TokenCompleteListener writes a successful result back into tokenLiveData.
 */
package com.raltarel.app.dashboard.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.messaging.FirebaseMessaging;
import com.raltarel.app.model.MediaFile;

import java.util.HashMap;

/** 
 * ViewModel holding shared dashboard LiveData, including the FCM token.
 */
public final class DashboardViewModel extends ViewModel {
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public MutableLiveData<String> tokenLiveData = new MutableLiveData<>();

    public MutableLiveData<HashMap<String, Object>> dataLiveData = new MutableLiveData<>();
    public final MutableLiveData<MediaFile> mediaFileLiveData = new MutableLiveData<>();
    // Set to "1" when the quiz page closes with a result.
    public final MutableLiveData<String> statusLiveData = new MutableLiveData<>();

    public DashboardViewModel() {
        new MutableLiveData<>();
    }

    /**
     * Returns at once; tokenLiveData stays unchanged until the task completes successfully.
     */
    public final void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new TokenCompleteListener(this));
    }
}
