package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.raltarel.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Views of one demo_adapter row, shared by the demo, video and PDF lists (DemoModelAdapter,
 * VideoListAdapter, Layer3VideoAdapter); each list uses the views it needs.
 */
public final class DemoItemBinding {
  @NonNull public final CardView rootView;
  @NonNull public final CardView imageLayout;
  @NonNull public final ImageView expiryDate;
  @NonNull public final ImageView parentLayout;
  @NonNull public final GifImageView image;
  @NonNull public final TextView relativeLayout;
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;
  @NonNull public final TextView detailsLayout;
  @NonNull public final TextView download;
  @NonNull public final TextView play;
  @NonNull public final TextView playTime;
  @NonNull public final TextView liveGif;
  @NonNull public final TextView downloadLabel;
  @NonNull public final LinearLayout playBotton;
  @NonNull public final LinearLayout progressLayout;
  @NonNull public final ProgressBar progressValue;

  private DemoItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
    this.imageLayout = rootView.findViewById(R.id.imageLayout);
    this.expiryDate = rootView.findViewById(R.id.expiryDate);
    this.parentLayout = rootView.findViewById(R.id.parentLayout);
    this.image = rootView.findViewById(R.id.image);
    this.relativeLayout = rootView.findViewById(R.id.relativeLayout);
    this.titleText = rootView.findViewById(R.id.videoName);
    this.descriptionText = rootView.findViewById(R.id.videoDes);
    this.detailsLayout = rootView.findViewById(R.id.detailsLayout);
    this.download = rootView.findViewById(R.id.download);
    this.play = rootView.findViewById(R.id.play);
    this.playTime = rootView.findViewById(R.id.playTime);
    this.liveGif = rootView.findViewById(R.id.liveGif);
    this.downloadLabel = rootView.findViewById(R.id.downloadLabel);
    this.playBotton = rootView.findViewById(R.id.play_botton);
    this.progressLayout = rootView.findViewById(R.id.progressLayout);
    this.progressValue = rootView.findViewById(R.id.progress_value);
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return new DemoItemBinding((CardView) inflater.inflate(R.layout.demo_adapter, parent, attachToParent));
  }
}
