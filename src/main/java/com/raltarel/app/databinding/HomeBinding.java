package com.raltarel.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;

/**
 * A view binding class holding the views of a layout.
 */
public final class HomeBinding {
  /**
   * The ConstraintLayout for the constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The RecyclerView for the courseTxt.
   */
  @NonNull
  public final RecyclerView courseText;

  /**
   * The RecyclerView for the currentAffairs.
   */
  @NonNull
  public final RecyclerView currentAffairs;

  /**
   * The RecyclerView for the currentAffairsTxt.
   */
  @NonNull
  public final RecyclerView currentAffairsText;

  /**
   * The LinearLayout for the downloads.
   */
  @NonNull
  public final LinearLayout downloads;

  /**
   * The CardView for the downloadsTxt.
   */
  @NonNull
  public final CardView downloadsText;

  /**
   * The RecyclerView for the exoploreOurCourses.
   */
  @NonNull
  public final RecyclerView exploreCourses;

  /**
   * The SliderView for the exploreOurCourses.
   */
  @NonNull
  public final SliderView exploreSlider;

  /**
   * The LinearLayout for the myAccess.
   */
  @NonNull
  public final LinearLayout myAccess;

  /**
   * The TextView for the myLibrary.
   */
  @NonNull
  public final TextView myLibrary;

  /**
   * The TextView for the myLibraryCV.
   */
  @NonNull
  public final TextView myLibraryCard;

  /**
   * The NestedScrollView root is taken but not stored, so no field exposes the scroll container.
   */
  public HomeBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView courseTxt,
      @NonNull RecyclerView currentAffairs, @NonNull RecyclerView currentAffairsTxt,
      @NonNull LinearLayout downloads, @NonNull CardView downloadsTxt,
      @NonNull RecyclerView exoploreOurCourses, @NonNull SliderView exploreOurCourses,
      @NonNull LinearLayout myAccess, @NonNull TextView myLibrary, @NonNull TextView myLibraryCV) {
    this.constraintLayout = constraintLayout;
    // courseTxt and currentAffairsTxt are RecyclerViews despite their names, and downloadsTxt is a
    // CardView. The renamed fields keep those types.
    this.courseText = courseTxt;
    this.currentAffairs = currentAffairs;
    this.currentAffairsText = currentAffairsTxt;
    this.downloads = downloads;
    this.downloadsText = downloadsTxt;
    // exoploreOurCourses, a RecyclerView, and exploreOurCourses, a SliderView, differ by one
    // letter. The first becomes exploreCourses and the second exploreSlider. Because their types
    // differ, a swap will not compile.
    this.exploreCourses = exoploreOurCourses;
    this.exploreSlider = exploreOurCourses;
    this.myAccess = myAccess;
    this.myLibrary = myLibrary;
    this.myLibraryCard = myLibraryCV;
  }
}
