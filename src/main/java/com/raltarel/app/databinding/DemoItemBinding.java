package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.payu.custombrowser.util.d;
import com.raltarel.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Views of one demo video item. Each field's class comes from the constructor signature, which is
 * not always the class its name suggests, so check the declared type before calling
 * widget-specific methods.
 */
public final class DemoItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView detailsLayout;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView expiryDate;

  @NonNull
  public final GifImageView image;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView liveGif;

  @NonNull
  public final ImageView parentLayout;

  @NonNull
  public final ImageView percentageValue;

  @NonNull
  public final TextView play;

  @NonNull
  public final LinearLayout playBotton;

  @NonNull
  public final ProgressBar playTime;

  @NonNull
  public final TextView progressLayout;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final TextView relativeLayout;

  public DemoItemBinding(@NonNull CardView rootView, @NonNull TextView detailsLayout,
      @NonNull TextView download, @NonNull ImageView expiryDate, @NonNull GifImageView image,
      @NonNull CardView imageLayout, @NonNull TextView liveGif, @NonNull ImageView parentLayout,
      @NonNull ImageView percentageValue, @NonNull TextView play, @NonNull LinearLayout playBotton,
      @NonNull ProgressBar playTime, @NonNull TextView progressLayout,
      @NonNull TextView progressValue, @NonNull TextView relativeLayout) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.download = download;
    this.expiryDate = expiryDate;
    this.image = image;
    this.imageLayout = imageLayout;
    this.liveGif = liveGif;
    this.parentLayout = parentLayout;
    this.percentageValue = percentageValue;
    this.play = play;
    this.playBotton = playBotton;
    this.playTime = playTime;
    this.progressLayout = progressLayout;
    this.progressValue = progressValue;
    this.relativeLayout = relativeLayout;
  }

  /**
   * Inflates demo_adapter without attaching to parent. It then requires each listed ID in order,
   * and the first absent one aborts with NullPointerException naming it. IDs after that one are
   * never looked up.
   */
  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.demo_adapter, parent, false);
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed.
    // That is what the message below reports.
    missingId: {
      // Some views are only checked for presence and are not kept.
      id = R.id.detailsLayout;
      if ((LinearLayout) d.p(id, root) == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = (TextView) d.p(id, root);
      if (download == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      TextView expiryDate = (TextView) d.p(id, root);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) d.p(id, root);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      if ((RelativeLayout) d.p(id, root) == null) {
        break missingId;
      }

      id = R.id.liveGif;
      GifImageView liveGif = (GifImageView) d.p(id, root);
      if (liveGif == null) {
        break missingId;
      }

      // The root doubles as parentLayout. The cast runs only after the first six lookups succeed,
      // so a root that is not a CardView fails here with ClassCastException instead of the
      // missing-view message.
      CardView parentLayout = (CardView) root;

      id = R.id.percentageValue;
      TextView percentageValue = (TextView) d.p(id, root);
      if (percentageValue == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) d.p(id, root);
      if (play == null) {
        break missingId;
      }

      // play_botton, progress_value and remaingTime are the R.id names as they stand. Renaming one
      // in the layout also means renaming the constant used here.
      id = R.id.play_botton;
      ImageView playBotton = (ImageView) d.p(id, root);
      if (playBotton == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = (TextView) d.p(id, root);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = (LinearLayout) d.p(id, root);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_value;
      ProgressBar progressValue = (ProgressBar) d.p(id, root);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      if ((RelativeLayout) d.p(id, root) == null) {
        break missingId;
      }

      // remaingTime, videoDes and videoName are the last required views. With all of them present,
      // the code skips the error path and builds the binding.
      id = R.id.remaingTime;
      TextView remaingTime = (TextView) d.p(id, root);
      if (remaingTime == null) {
        break missingId;
      }

      id = R.id.videoDes;
      TextView videoDes = (TextView) d.p(id, root);
      if (videoDes == null) {
        break missingId;
      }

      id = R.id.videoName;
      TextView videoName = (TextView) d.p(id, root);
      if (videoName == null) {
        break missingId;
      }

      return new DemoItemBinding(parentLayout, download, expiryDate, image, liveGif,
          parentLayout, percentageValue, play, playBotton, playTime, progressLayout,
          progressValue, remaingTime, videoDes, videoName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
