/*
 * On a dialog click, starts a coroutine on the IO dispatcher that runs
 * DeleteDownloadVideoCoroutine for the given fragment, video and index, keeping that work off the
 * main thread.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

import com.raltarel.app.model.layer3Model.Layer3VideoData;

public final class LayerVideoSaveClickListener implements DialogInterface.OnClickListener {
    public final Layer3DataFragment fragment;
    public final Layer3VideoData videoData;
    public final int index;

    public LayerVideoSaveClickListener(Layer3DataFragment layer3DataFragment, Layer3VideoData layer3VideoData, int index) {
        this.fragment = layer3DataFragment;
        this.videoData = layer3VideoData;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The scope is created fresh and is not tied to the fragment's lifecycle, so the job keeps
        // running if the dialog or fragment goes away; the click returns at once without waiting.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteDownloadVideoCoroutine(fragment, videoData, index).invoke(continuation));
    }
}
