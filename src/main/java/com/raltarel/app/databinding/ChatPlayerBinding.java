package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.baseclass.YTubePlayerView;

/**
 * A view binding class holding the views of a layout.
 */
public final class ChatPlayerBinding {
  /**
   * The ImageView for the backwrd.
   */
  @NonNull
  public final ImageView backwardButton;

  /**
   * The LinearLayout for the chatAddButton.
   */
  @NonNull
  public final LinearLayout chatAddButton;

  /**
   * The EditText for the chatLayout.
   */
  @NonNull
  public final EditText chatLayout;

  /**
   * The ImageView for the etMessage.
   */
  @NonNull
  public final ImageView messageInput;

  /**
   * The TextView for the ffwrd.
   */
  @NonNull
  public final TextView fastForwardButton;

  /**
   * The RelativeLayout for the floatingTextNew.
   */
  @NonNull
  public final RelativeLayout floatingText;

  /**
   * The ImageView for the forwadLayout.
   */
  @NonNull
  public final ImageView forwardLayout;

  /**
   * The ProgressBar for the ivSend.
   */
  @NonNull
  public final ProgressBar sendIcon;

  /**
   * The RecyclerView for the linearLayout.
   */
  @NonNull
  public final RecyclerView linearLayout;

  /**
   * The TextView for the progressBar.
   */
  @NonNull
  public final TextView progressText;

  /**
   * The YTubePlayerView for the recyclerView.
   */
  @NonNull
  public final YTubePlayerView playerView;

  /**
   * The rootView argument is accepted but not stored, so this class keeps no reference to the
   * root. Every other argument is stored under a different field name.
   */
  public ChatPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backwrd,
      @NonNull LinearLayout chatAdd, @NonNull EditText chatLayout, @NonNull ImageView etMessage,
      @NonNull TextView ffwrd, @NonNull RelativeLayout floatingTextNew,
      @NonNull ImageView forwadLayout, @NonNull ProgressBar ivSend,
      @NonNull RecyclerView linearLayout, @NonNull TextView progressBar,
      @NonNull YTubePlayerView recyclerView) {
    this.backwardButton = backwrd;
    this.chatAddButton = chatAdd;
    this.chatLayout = chatLayout;
    // Field types follow the parameters, not the names. etMessage is an ImageView kept as
    // messageInput, ivSend is a ProgressBar kept as sendIcon, progressBar is a TextView kept as
    // progressText, and recyclerView is a YTubePlayerView kept as playerView.
    this.messageInput = etMessage;
    this.fastForwardButton = ffwrd;
    this.floatingText = floatingTextNew;
    this.forwardLayout = forwadLayout;
    this.sendIcon = ivSend;
    this.linearLayout = linearLayout;
    this.progressText = progressBar;
    this.playerView = recyclerView;
  }
}
