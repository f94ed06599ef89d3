/*
 * Holds the views of two course layouts under one type. The two constructors accept different
 * widget types under the same field names, so most fields are typed as View or a shared base
 * class, and variant records which constructor ran. inflate is the path used for the course
 * screen: it inflates course_details, gives the first constructor only the root and the WebView,
 * and then fills the separate non-final course fields by id. watermark is left for the player
 * layout's builder to set.
 */
package com.raltarel.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.raltarel.app.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseDetailsBinding {
  // 0 or 1, depending on which constructor built this binding.
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * A Button in variant 0 and a FloatingActionButton in variant 1, hence the View type; check
   * variant before casting it.
   */
  @NonNull
  public final View actionButton;

  @NonNull
  public final LinearLayout container;

  /**
   * A CardView in variant 0 but an EditText in variant 1.
   */
  @NonNull
  public final View cardView;

  /**
   * A ConstraintLayout in variant 0 and an ImageButton in variant 1.
   */
  @NonNull
  public final View toolbarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * A Button in variant 0 and an ImageView in variant 1.
   */
  @NonNull
  public final View secondaryButton;

  /**
   * A RoundedImageView in variant 0 and a plain ImageView in variant 1; both fit the ImageView
   * type, because RoundedImageView extends it.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * A CardView in variant 0 and an ImageButton in variant 1.
   */
  @NonNull
  public final View footerButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView priceText;

  /**
   * A RecyclerView in variant 0 and an ImageView in variant 1.
   */
  @NonNull
  public final View listView;

  /**
   * A TextView in variant 0 and a ProgressBar in variant 1.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final WebView webView;

  /**
   * Typed as FrameLayout because it must hold either a CardView (variant 0) or an ExoPlayer
   * PlayerView (variant 1), and both extend FrameLayout.
   */
  @NonNull
  public final FrameLayout playerView;

  /**
   * The floating watermark text over the player. It belongs to the player layout only, so it is
   * set by the code that builds that layout rather than by the constructors.
   */
  public TextView watermark;

  public CourseDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout container, @NonNull CardView cardView,
      @NonNull ConstraintLayout toolbarView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull Button secondaryButton, @NonNull RoundedImageView coverImage,
      @NonNull TextView subtitleText, @NonNull CardView footerButton,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView priceText, @NonNull RecyclerView listView, @NonNull TextView progressView,
      @NonNull WebView webView, @NonNull CardView playerView) {
    this.variant = 0;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.cardView = cardView;
    this.toolbarView = toolbarView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.footerButton = footerButton;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.priceText = priceText;
    this.listView = listView;
    this.progressView = progressView;
    this.webView = webView;
    this.playerView = playerView;
  }

  /**
   * Returns rootView for either variant.
   */
  @NonNull
  public RelativeLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The parameter order differs from the first constructor's, so arguments must follow this list
   * rather than the field order; variant is fixed at 1 here.
   */
  public CourseDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull ImageView secondaryButton,
      @NonNull LinearLayout container, @NonNull EditText cardView,
      @NonNull ImageButton footerButton, @NonNull PlayerView playerView,
      @NonNull TextView titleText, @NonNull ImageButton toolbarView,
      @NonNull RelativeLayout contentLayout, @NonNull WebView webView,
      @NonNull ImageView listView, @NonNull ProgressBar progressView,
      @NonNull ImageView coverImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleText, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView priceText) {
    this.variant = 1;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.cardView = cardView;
    this.footerButton = footerButton;
    this.playerView = playerView;
    this.titleText = titleText;
    this.toolbarView = toolbarView;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.listView = listView;
    this.progressView = progressView;
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.bottomLayout = bottomLayout;
    this.priceText = priceText;
  }

  /** The views of the course screen (course_details), set by inflate. */
  public View constraint;
  /**
   * These course fields are not final and stay null on bindings built directly through either
   * constructor; only inflate assigns them.
   */
  public View buyNowLayout;
  public TextView buyNow;
  public View overviewCard;
  public ImageView imageView;
  public RecyclerView tileRecyclerview;
  public TextView courseName;
  public TextView price;
  public TextView mrp;
  public TextView emi;
  public TextView validityText;
  public View webviewCardLayout;
  public RecyclerView contentRecyclerView;
  public View overviewLayout;

  /** Inflates course_details, the course screen of CourseDetailsFragment (variant 0). */
  @NonNull
  public static CourseDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The cast assumes course_details has a RelativeLayout as its top element. With attachToParent
    // true and a non-null parent, LayoutInflater returns parent instead, so the cast and the
    // lookups below then apply to parent.
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.course_details, parent, attachToParent);
    // Only rootView and webView receive views here, so on this path the course fields assigned
    // below are the ones to use. The final null is cast to CardView because both constructors take
    // 18 arguments: the last parameter is a CardView in the first and a TextView in the second,
    // and without the cast the call would be ambiguous and would not compile.
    CourseDetailsBinding binding = new CourseDetailsBinding(root, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, root.findViewById(R.id.webView), (CardView) null);
    binding.constraint = root.findViewById(R.id.constraint);
    binding.buyNowLayout = root.findViewById(R.id.buyNowLayout);
    binding.buyNow = root.findViewById(R.id.buyNow);
    binding.overviewCard = root.findViewById(R.id.overviewCard);
    binding.imageView = root.findViewById(R.id.imageView);
    binding.tileRecyclerview = root.findViewById(R.id.tileRecyclerview);
    binding.courseName = root.findViewById(R.id.courseName);
    binding.price = root.findViewById(R.id.price);
    binding.mrp = root.findViewById(R.id.mrp);
    binding.emi = root.findViewById(R.id.emi);
    binding.validityText = root.findViewById(R.id.validityText);
    binding.webviewCardLayout = root.findViewById(R.id.webviewCardLayout);
    binding.contentRecyclerView = root.findViewById(R.id.contentRecyclerView);
    binding.overviewLayout = root.findViewById(R.id.overviewLayout);
    return binding;
  }
}
