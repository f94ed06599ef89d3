package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;
import com.raltarel.app.baseclass.YTubePlayerView;

/**
 * A view binding class holding the views of a layout.
 */
public final class ChatPlayerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blockView;

  /**
   * The ImageView for the backwrd.
   */
  @NonNull
  public final ImageView backwrd;

  /**
   * The LinearLayout for the chatLayout.
   */
  @NonNull
  public final LinearLayout chatLayout;

  /**
   * The EditText for the etMessage.
   */
  @NonNull
  public final EditText etMessage;

  /**
   * The ImageView for the ffwrd.
   */
  @NonNull
  public final ImageView ffwrd;

  /**
   * The TextView for the floatingTextNew.
   */
  @NonNull
  public final TextView floatingTextNew;

  /**
   * The RelativeLayout for the forwadLayout.
   */
  @NonNull
  public final RelativeLayout forwadLayout;

  /**
   * The ImageView for the ivSend.
   */
  @NonNull
  public final ImageView ivSend;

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
   * The TextView for the videoName.
   */
  @NonNull
  public final TextView videoName;

  /**
   * The YTubePlayerView for the youtubePlayerView.
   */
  @NonNull
  public final YTubePlayerView youtubePlayerView;

  /**
   * Each argument is stored under its own name.
   */
  public ChatPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backwrd,
      @NonNull LinearLayout chatLayout, @NonNull EditText etMessage, @NonNull ImageView ffwrd,
      @NonNull TextView floatingTextNew, @NonNull RelativeLayout forwadLayout,
      @NonNull ImageView ivSend, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView videoName,
      @NonNull YTubePlayerView youtubePlayerView, @NonNull LinearLayout blockView) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.backwrd = backwrd;
    this.chatLayout = chatLayout;
    this.etMessage = etMessage;
    this.ffwrd = ffwrd;
    this.floatingTextNew = floatingTextNew;
    this.forwadLayout = forwadLayout;
    this.ivSend = ivSend;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.videoName = videoName;
    this.youtubePlayerView = youtubePlayerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    View v = inflater.inflate(R.layout.chat_player, null, false);
    return new ChatPlayerBinding((RelativeLayout) v, v.findViewById(R.id.backwrd),
        v.findViewById(R.id.chatLayout), v.findViewById(R.id.etMessage), v.findViewById(R.id.ffwrd),
        v.findViewById(R.id.floatingTextNew), v.findViewById(R.id.forwadLayout),
        v.findViewById(R.id.ivSend), v.findViewById(R.id.progressBar),
        v.findViewById(R.id.recyclerView), v.findViewById(R.id.videoName),
        v.findViewById(R.id.youtubePlayerView), v.findViewById(R.id.blockView));
  }
}
