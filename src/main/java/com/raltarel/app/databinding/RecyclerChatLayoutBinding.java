package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

/**
 * The views of recycler_chat_layout, one chat row: the current user's bubble (llUser) and the
 * others' bubble (llAdmin).
 */
public final class RecyclerChatLayoutBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final LinearLayout llUser;
  @NonNull public final ImageView ivPin;
  @NonNull public final ImageView ivUser;
  @NonNull public final TextView tvUsername1;
  @NonNull public final TextView tvTime1;
  @NonNull public final TextView tvUser;
  @NonNull public final View cardViewImage;
  @NonNull public final TextView tvImageName;
  @NonNull public final ImageView messageImage;
  @NonNull public final View cardViewPdf;
  @NonNull public final TextView tvPdfName;
  @NonNull public final View pdfdownload;
  @NonNull public final LinearLayout llAdmin;
  @NonNull public final ImageView ivAdminPin;
  @NonNull public final ImageView ivAdmin;
  @NonNull public final TextView tvUsername;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvAdmin;
  @NonNull public final View cardViewImageAdmin;
  @NonNull public final TextView tvImageNameAdmin;
  @NonNull public final ImageView messageImageAdmin;
  @NonNull public final View cardViewPdfAdmin;
  @NonNull public final View ivPdfIconAdmin;
  @NonNull public final TextView tvPdfNameAdmin;
  @NonNull public final View pdfdownloadAdmin;

  private RecyclerChatLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
    llUser = root.findViewById(R.id.llUser);
    ivPin = root.findViewById(R.id.ivPin);
    ivUser = root.findViewById(R.id.ivUser);
    tvUsername1 = root.findViewById(R.id.tvUsername1);
    tvTime1 = root.findViewById(R.id.tvTime1);
    tvUser = root.findViewById(R.id.tvUser);
    cardViewImage = root.findViewById(R.id.cardViewImage);
    tvImageName = root.findViewById(R.id.tvImageName);
    messageImage = root.findViewById(R.id.messageImage);
    cardViewPdf = root.findViewById(R.id.cardViewPdf);
    tvPdfName = root.findViewById(R.id.tvPdfName);
    pdfdownload = root.findViewById(R.id.pdfdownload);
    llAdmin = root.findViewById(R.id.llAdmin);
    ivAdminPin = root.findViewById(R.id.ivAdminPin);
    ivAdmin = root.findViewById(R.id.ivAdmin);
    tvUsername = root.findViewById(R.id.tvUsername);
    tvTime = root.findViewById(R.id.tvTime);
    tvAdmin = root.findViewById(R.id.tvAdmin);
    cardViewImageAdmin = root.findViewById(R.id.cardViewImageAdmin);
    tvImageNameAdmin = root.findViewById(R.id.tvImageNameAdmin);
    messageImageAdmin = root.findViewById(R.id.messageImageAdmin);
    cardViewPdfAdmin = root.findViewById(R.id.cardViewPdfAdmin);
    ivPdfIconAdmin = root.findViewById(R.id.ivPdfIconAdmin);
    tvPdfNameAdmin = root.findViewById(R.id.tvPdfNameAdmin);
    pdfdownloadAdmin = root.findViewById(R.id.pdfdownloadAdmin);
  }

  @NonNull
  public static RecyclerChatLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new RecyclerChatLayoutBinding((LinearLayout) inflater.inflate(R.layout.recycler_chat_layout, parent, attachToParent));
  }
}
