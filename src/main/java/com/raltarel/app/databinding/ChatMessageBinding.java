package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of one chat message row. Many come in user and admin pairs, such as cardViewImage and
 * cardViewImageAdmin, cardViewPdf and cardViewPdfAdmin, pdflayout and pdflayoutAdmin, and
 * messageImage and messageImageAdmin. A change to one side usually needs the same change to its
 * twin.
 */
public final class ChatMessageBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final CardView cardViewImageAdmin;

  @NonNull
  public final CardView cardViewPdf;

  @NonNull
  public final CardView cardViewPdfAdmin;

  @NonNull
  public final CircleImageView deleteIV;

  @NonNull
  public final ImageView downloadIV;

  @NonNull
  public final ImageView downloadprogessPB;

  @NonNull
  public final ImageView ivAdmin;

  @NonNull
  public final CircleImageView ivAdminPin;

  @NonNull
  public final LinearLayout ivPdfIconAdmin;

  @NonNull
  public final LinearLayout ivPin;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView llAdmin;

  @NonNull
  public final ImageView llDownloadView;

  @NonNull
  public final TextView llUser;

  @NonNull
  public final TextView messageImage;

  @NonNull
  public final TextView messageImageAdmin;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView optionIV;

  @NonNull
  public final TextView pdfdownload;

  @NonNull
  public final TextView pdfdownloadAdmin;

  @NonNull
  public final TextView pdflayout;

  @NonNull
  public final TextView pdflayoutAdmin;

  @NonNull
  public final TextView tvAdmin;

  /**
   * Twenty-six arguments, all required non-null and stored one to one by name. Adjacent parameters
   * often share a type, for example the eleven TextViews at the end, so an argument placed in the
   * wrong slot compiles silently and binds the wrong view.
   */
  public ChatMessageBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewImage,
      @NonNull CardView cardViewImageAdmin, @NonNull CardView cardViewPdf,
      @NonNull CardView cardViewPdfAdmin, @NonNull CircleImageView deleteIV,
      @NonNull ImageView downloadIV, @NonNull ImageView downloadprogessPB,
      @NonNull ImageView ivAdmin, @NonNull CircleImageView ivAdminPin,
      @NonNull LinearLayout ivPdfIconAdmin, @NonNull LinearLayout ivPin, @NonNull ImageView ivShow,
      @NonNull ImageView ivUser, @NonNull ImageView llAdmin, @NonNull ImageView llDownloadView,
      @NonNull TextView llUser, @NonNull TextView messageImage,
      @NonNull TextView messageImageAdmin, @NonNull TextView messageTV, @NonNull TextView optionIV,
      @NonNull TextView pdfdownload, @NonNull TextView pdfdownloadAdmin,
      @NonNull TextView pdflayout, @NonNull TextView pdflayoutAdmin, @NonNull TextView tvAdmin) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.cardViewImageAdmin = cardViewImageAdmin;
    this.cardViewPdf = cardViewPdf;
    this.cardViewPdfAdmin = cardViewPdfAdmin;
    this.deleteIV = deleteIV;
    this.downloadIV = downloadIV;
    this.downloadprogessPB = downloadprogessPB;
    this.ivAdmin = ivAdmin;
    this.ivAdminPin = ivAdminPin;
    this.ivPdfIconAdmin = ivPdfIconAdmin;
    this.ivPin = ivPin;
    this.ivShow = ivShow;
    this.ivUser = ivUser;
    this.llAdmin = llAdmin;
    this.llDownloadView = llDownloadView;
    this.llUser = llUser;
    this.messageImage = messageImage;
    this.messageImageAdmin = messageImageAdmin;
    this.messageTV = messageTV;
    this.optionIV = optionIV;
    this.pdfdownload = pdfdownload;
    this.pdfdownloadAdmin = pdfdownloadAdmin;
    this.pdflayout = pdflayout;
    this.pdflayoutAdmin = pdflayoutAdmin;
    this.tvAdmin = tvAdmin;
  }
}
