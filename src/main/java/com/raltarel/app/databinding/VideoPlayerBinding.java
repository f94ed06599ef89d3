package com.raltarel.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltarel.app.R;

/**
 * A view binding class holding the views of a layout.
 */
public final class VideoPlayerBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The FloatingActionButton for the btnBookmarkFab.
   */
  @NonNull
  public final FloatingActionButton bookmarkFab;

  /**
   * The PlayerView for the exoPlayer.
   */
  @NonNull
  public final PlayerView exoPlayer;

  /**
   * The TextView for the floatingTextNew.
   */
  @NonNull
  public final TextView floatingText;

  /**
   * The ProgressBar for the progressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The RecyclerView for the recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The TextView for the remainTime.
   */
  @NonNull
  public final TextView remainTime;

  /**
   * The RelativeLayout for the rootNew.
   */
  @NonNull
  public final RelativeLayout rootNew;

  /** The streaming screen's views (fragment_video_player); null in the downloaded-video layout. */
  public WebView webView;
  public TextView remainingTimeText;
  public View chatLayout;
  public RecyclerView chatRecyclerView;
  public EditText messageInput;
  public View sendButton;
  public View fullscreenButton;
  public View exitFullscreenButton;

  /**
   * rootView and rootNew are both RelativeLayouts, so swapping them compiles but stores the wrong
   * layout. The same holds for the two TextViews, floatingTextNew and remainTime.
   */
  public VideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnBookmarkFab, @NonNull PlayerView exoPlayer,
      @NonNull TextView floatingTextNew, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView remainTime,
      @NonNull RelativeLayout rootNew) {
    this.rootView = rootView;
    // btnBookmarkFab and floatingTextNew are kept under the shorter field names bookmarkFab and
    // floatingText.
    this.bookmarkFab = btnBookmarkFab;
    this.exoPlayer = exoPlayer;
    this.floatingText = floatingTextNew;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.remainTime = remainTime;
    this.rootNew = rootNew;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The bookmark button under its layout id name.
   */
  @NonNull
  public FloatingActionButton getBtnBookmarkFab() {
    return bookmarkFab;
  }

  /**
   * The floating watermark text under its layout id name.
   */
  @NonNull
  public TextView getFloatingTextNew() {
    return floatingText;
  }

  /**
   * Binds an inflated player layout whose root is a RelativeLayout. A missing view throws a
   * NullPointerException naming its ID.
   */
  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBookmarkFab;
      FloatingActionButton btnBookmarkFab = rootView.findViewById(id);
      if (btnBookmarkFab == null) break missingId;
      id = R.id.exoPlayer;
      PlayerView exoPlayer = rootView.findViewById(id);
      if (exoPlayer == null) break missingId;
      id = R.id.floatingTextNew;
      TextView floatingTextNew = rootView.findViewById(id);
      if (floatingTextNew == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) break missingId;
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) break missingId;
      id = R.id.remainTime;
      TextView remainTime = rootView.findViewById(id);
      if (remainTime == null) break missingId;
      id = R.id.rootNew;
      RelativeLayout rootNew = rootView.findViewById(id);
      if (rootNew == null) break missingId;
      return new VideoPlayerBinding((RelativeLayout) rootView, btnBookmarkFab, exoPlayer,
          floatingTextNew, progressBar, recyclerView, remainTime, rootNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds fragment_video_player: the player views as bind() does, then its web, chat and fullscreen views. */
  @NonNull
  public static VideoPlayerBinding bindStreaming(@NonNull View rootView) {
    VideoPlayerBinding binding = bind(rootView);
    binding.webView = rootView.findViewById(R.id.webView);
    binding.remainingTimeText = binding.remainTime;
    binding.chatLayout = rootView.findViewById(R.id.chatLayout);
    binding.chatRecyclerView = rootView.findViewById(R.id.chatRecyclerView);
    binding.messageInput = rootView.findViewById(R.id.messageInput);
    binding.sendButton = rootView.findViewById(R.id.sendButton);
    binding.fullscreenButton = rootView.findViewById(R.id.fullscreenButton);
    binding.exitFullscreenButton = rootView.findViewById(R.id.exitFullscreenButton);
    return binding;
  }
}
