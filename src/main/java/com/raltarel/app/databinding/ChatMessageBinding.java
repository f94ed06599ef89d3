/*
 * Gives typed access to the views of the chat_message layout. inflate builds the layout, looks up
 * each child view by id once and hands the results to the constructor, which keeps them in final
 * fields. Callers then use getRoot as the row's view and the fields to fill it in, with no further
 * id lookups. Most views come in pairs, one plain and one with an Admin suffix, covering image
 * cards, PDF cards, names, pins, images and download icons, with llUser and llAdmin as the two
 * containers.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.raltarel.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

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
  public final TextView tvImageName;

  @NonNull
  public final TextView tvImageNameAdmin;

  @NonNull
  public final TextView tvPdfName;

  /**
   * ivAdmin and ivUser are CircleImageView, a third-party view that draws its image clipped to a
   * circle; every other image slot here is a plain ImageView.
   */
  @NonNull
  public final CircleImageView ivAdmin;

  @NonNull
  public final ImageView ivAdminPin;

  @NonNull
  public final ImageView ivPdfIconAdmin;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final TextView tvPdfNameAdmin;

  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final LinearLayout llAdmin;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ImageView messageImageAdmin;

  /**
   * tvTime1 and tvUsername1 are second copies of tvTime and tvUsername, each found under its own
   * id; the binding itself does not tie either copy to one side of the row.
   */
  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final ImageView pdfdownload;

  @NonNull
  public final ImageView pdfdownloadAdmin;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsername1;

  @NonNull
  public final TextView tvAdmin;

  /**
   * Stores each reference as given, with no lookup or check. The parameter order must match the
   * argument order in inflate, so adding a view means changing both together; several neighbouring
   * parameters share a type, so a swap would still compile.
   */
  public ChatMessageBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewImage,
      @NonNull CardView cardViewImageAdmin, @NonNull CardView cardViewPdf,
      @NonNull CardView cardViewPdfAdmin, @NonNull TextView tvImageName,
      @NonNull TextView tvImageNameAdmin, @NonNull TextView tvPdfName,
      @NonNull CircleImageView ivAdmin, @NonNull ImageView ivAdminPin,
      @NonNull ImageView ivPdfIconAdmin, @NonNull ImageView ivPin, @NonNull TextView tvPdfNameAdmin,
      @NonNull CircleImageView ivUser, @NonNull LinearLayout llAdmin, @NonNull TextView tvTime,
      @NonNull LinearLayout llUser, @NonNull ImageView messageImage,
      @NonNull ImageView messageImageAdmin, @NonNull TextView tvTime1, @NonNull TextView tvUser,
      @NonNull ImageView pdfdownload, @NonNull ImageView pdfdownloadAdmin,
      @NonNull TextView tvUsername, @NonNull TextView tvUsername1, @NonNull TextView tvAdmin) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.cardViewImageAdmin = cardViewImageAdmin;
    this.cardViewPdf = cardViewPdf;
    this.cardViewPdfAdmin = cardViewPdfAdmin;
    this.tvImageName = tvImageName;
    this.tvImageNameAdmin = tvImageNameAdmin;
    this.tvPdfName = tvPdfName;
    this.ivAdmin = ivAdmin;
    this.ivAdminPin = ivAdminPin;
    this.ivPdfIconAdmin = ivPdfIconAdmin;
    this.ivPin = ivPin;
    this.tvPdfNameAdmin = tvPdfNameAdmin;
    this.ivUser = ivUser;
    this.llAdmin = llAdmin;
    this.tvTime = tvTime;
    this.llUser = llUser;
    this.messageImage = messageImage;
    this.messageImageAdmin = messageImageAdmin;
    this.tvTime1 = tvTime1;
    this.tvUser = tvUser;
    this.pdfdownload = pdfdownload;
    this.pdfdownloadAdmin = pdfdownloadAdmin;
    this.tvUsername = tvUsername;
    this.tvUsername1 = tvUsername1;
    this.tvAdmin = tvAdmin;
  }

  /**
   * Returns the LinearLayout that inflate got back from LayoutInflater, the view to hand to a list
   * or container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.chat_message and resolves all 25 child ids with findViewById on the result.
   * When attachToParent is true and parent is not null, LayoutInflater returns parent rather than
   * the new layout, so the LinearLayout cast and every lookup then run against parent; passing
   * false keeps them on the freshly inflated layout.
   */
  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.chat_message, parent, attachToParent);
    return new ChatMessageBinding((LinearLayout) v, v.findViewById(R.id.cardViewImage),
        v.findViewById(R.id.cardViewImageAdmin), v.findViewById(R.id.cardViewPdf),
        v.findViewById(R.id.cardViewPdfAdmin), v.findViewById(R.id.tvImageName),
        v.findViewById(R.id.tvImageNameAdmin), v.findViewById(R.id.tvPdfName),
        v.findViewById(R.id.ivAdmin), v.findViewById(R.id.ivAdminPin),
        v.findViewById(R.id.ivPdfIconAdmin), v.findViewById(R.id.ivPin), v.findViewById(R.id.tvPdfNameAdmin),
        v.findViewById(R.id.ivUser), v.findViewById(R.id.llAdmin), v.findViewById(R.id.tvTime),
        v.findViewById(R.id.llUser), v.findViewById(R.id.messageImage),
        v.findViewById(R.id.messageImageAdmin), v.findViewById(R.id.tvTime1), v.findViewById(R.id.tvUser),
        v.findViewById(R.id.pdfdownload), v.findViewById(R.id.pdfdownloadAdmin),
        v.findViewById(R.id.tvUsername), v.findViewById(R.id.tvUsername1), v.findViewById(R.id.tvAdmin));
  }
}
