/*
 * Binds the demo_adapter row, whose root is a CardView, to its child views. The two-argument
 * inflate inflates the row, looks up each required id in turn and stops at the first missing one,
 * throwing a NullPointerException that names it. When all are present, it builds the binding and
 * then sets the three non-final text fields from the videoName, videoDes and remaingTime views.
 * The three-argument inflate simply passes through to it. Several field names do not match their
 * view types, so rely on the declared types.
 */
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

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class DemoItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView detailsLayout;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView expiryDate;

  /**
   * GifImageView comes from the android-gif-drawable library; it is an ImageView subclass that can
   * play animated GIFs.
   */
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
  public final TextView playTime;

  @NonNull
  public final TextView progressLayout;

  @NonNull
  public final ProgressBar progressValue;

  @NonNull
  public final TextView relativeLayout;

  /**
   * Stores the fifteen views as passed; the constructor does no lookup itself, so inflate is where
   * the ids are checked.
   */
  public DemoItemBinding(@NonNull CardView rootView, @NonNull TextView detailsLayout,
      @NonNull TextView download, @NonNull ImageView expiryDate, @NonNull GifImageView image,
      @NonNull CardView imageLayout, @NonNull TextView liveGif, @NonNull ImageView parentLayout,
      @NonNull ImageView percentageValue, @NonNull TextView play, @NonNull LinearLayout playBotton,
      @NonNull TextView playTime, @NonNull TextView progressLayout,
      @NonNull ProgressBar progressValue, @NonNull TextView relativeLayout) {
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

  /** The video list's title, description and play label (VideoListAdapter). */
  public TextView titleText;
  /**
   * These fields are not final and are set only by the two-argument inflate after construction, so
   * a binding made directly through the constructor leaves them null.
   */
  public TextView descriptionText;
  public TextView downloadLabel;

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * attachToParent is ignored: this forwards to the two-argument inflate, which always inflates
   * with attachToParent false, so adding the row to a parent is left to the caller, such as a
   * RecyclerView.
   */
  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }

  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated unattached, so parent serves only to create the root's layout parameters.
    View root = inflater.inflate(R.layout.demo_adapter, parent, false);
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if detailsLayout is found but download is not, id holds R.id.download,
    // and the message ends with that id's full resource name in package:type/entry form.
    missingId: {
      id = R.id.detailsLayout;
      TextView detailsLayout = (TextView) ViewBindings.findChildViewById(root, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = (TextView) ViewBindings.findChildViewById(root, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      ImageView expiryDate = (ImageView) ViewBindings.findChildViewById(root, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.image;
      GifImageView image = (GifImageView) ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      CardView imageLayout = (CardView) ViewBindings.findChildViewById(root, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.liveGif;
      TextView liveGif = (TextView) ViewBindings.findChildViewById(root, id);
      if (liveGif == null) {
        break missingId;
      }

      // The row's icon: DemoModelAdapter shows the PDF mark in it.
      ImageView parentLayout = root.findViewById(R.id.parentLayout);

      id = R.id.percentageValue;
      ImageView percentageValue = (ImageView) ViewBindings.findChildViewById(root, id);
      if (percentageValue == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = (TextView) ViewBindings.findChildViewById(root, id);
      if (play == null) {
        break missingId;
      }

      // The XML ids play_botton and progress_value use underscores while the fields use camelCase;
      // the ids must match the layout exactly as written.
      id = R.id.play_botton;
      LinearLayout playBotton = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (playBotton == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = (TextView) ViewBindings.findChildViewById(root, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      TextView progressLayout = (TextView) ViewBindings.findChildViewById(root, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_value;
      ProgressBar progressValue = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      TextView relativeLayout = (TextView) ViewBindings.findChildViewById(root, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // remaingTime, videoDes and videoName are required like the rest but are not constructor
      // arguments; they wait in locals until the binding exists.
      id = R.id.remaingTime;
      TextView remaingTime = (TextView) ViewBindings.findChildViewById(root, id);
      if (remaingTime == null) {
        break missingId;
      }

      id = R.id.videoDes;
      TextView videoDes = (TextView) ViewBindings.findChildViewById(root, id);
      if (videoDes == null) {
        break missingId;
      }

      id = R.id.videoName;
      TextView videoName = (TextView) ViewBindings.findChildViewById(root, id);
      if (videoName == null) {
        break missingId;
      }

      // The root cast assumes demo_adapter's top element is a CardView.
      DemoItemBinding binding = new DemoItemBinding((CardView) root, detailsLayout, download, expiryDate, image,
          imageLayout, liveGif, parentLayout, percentageValue, play, playBotton, playTime, progressLayout,
          progressValue, relativeLayout);
      // videoName becomes titleText, videoDes becomes descriptionText and remaingTime becomes
      // downloadLabel; the field names follow their use in the video list, not the layout ids.
      binding.titleText = videoName;
      binding.descriptionText = videoDes;
      binding.downloadLabel = remaingTime;
      return binding;
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
