package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.YTubePlayerView;

/** The views of youtube_web_view, the YouTube lesson (WebYoutubeActivity). */
public final class YoutubeWebViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final YTubePlayerView youtubePlayerView;
  @NonNull public final TextView floatingTextNew;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView videoName;
  @NonNull public final View forwadLayout;
  @NonNull public final View backwrd;
  @NonNull public final View ffwrd;
  @NonNull public final View chatLayout;
  @NonNull public final View blockView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final EditText etMessage;
  @NonNull public final View ivSend;

  private YoutubeWebViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    youtubePlayerView = rootView.findViewById(R.id.youtubePlayerView);
    floatingTextNew = rootView.findViewById(R.id.floatingTextNew);
    progressBar = rootView.findViewById(R.id.progressBar);
    videoName = rootView.findViewById(R.id.videoName);
    forwadLayout = rootView.findViewById(R.id.forwadLayout);
    backwrd = rootView.findViewById(R.id.backwrd);
    ffwrd = rootView.findViewById(R.id.ffwrd);
    chatLayout = rootView.findViewById(R.id.chatLayout);
    blockView = rootView.findViewById(R.id.blockView);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    etMessage = rootView.findViewById(R.id.etMessage);
    ivSend = rootView.findViewById(R.id.ivSend);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return new YoutubeWebViewBinding((LinearLayout) inflater.inflate(R.layout.youtube_web_view, null, false));
  }
}
