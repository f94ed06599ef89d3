/*
 * Feeds an image slider with banner items. Each page inflates slider_adapter and builds a
 * ConstraintImageBinding by hand. The banner's image link is loaded with Glide, falling back to a
 * placeholder drawable. The whole page gets a BannerItemClickListener that carries this adapter
 * and the page position, and the page count follows the size of the banner list.
 */
package com.raltarel.app.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltarel.app.R;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.fragment.HomeFragment;
import com.raltarel.app.dashboard.interfaces.BannerClickListener;
import com.raltarel.app.databinding.ConstraintImageBinding;
import com.raltarel.app.model.BannerData;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public final class BannerSliderAdapter extends SliderViewAdapter<BannerSliderAdapter.BannerViewHolder> {

    public final List<BannerData> banners;
    public final Context context;
    public final BannerClickListener listener;

    /**
     * The list is a raw type and is stored as List<BannerData> without any check. The HomeFragment
     * is stored as a BannerClickListener, so it must implement that interface.
     */
    public BannerSliderAdapter(final FragmentActivity context, final List banners, final HomeFragment listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider_adapter, parent, false);
        // The cast assumes that the root of slider_adapter is a ConstraintLayout. That layout
        // serves as both the binding's root and its clickable container.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imageView);
        // Fails fast when the layout has no imageView, naming the missing resource in the
        // exception message.
        if (imageView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.imageView)));
        }
        ConstraintImageBinding binding = new ConstraintImageBinding(constraintLayout, constraintLayout, imageView);
      return new BannerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder viewHolder, final int position) {
      final ConstraintImageBinding binding = viewHolder.binding;
      ((RequestBuilder) Glide.with(context).load(banners.get(position).getImageLink())
              .error(R.drawable.rectangle_placeholder)).into(binding.imageView);
      // The position is captured at bind time, so the listener sees the index the page had when it
      // was bound.
      ExtensionFunctionsKt.setClickListener(
              binding.constraintLayout,
              new BannerItemClickListener(this, position));
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    public final class BannerViewHolder  extends SliderViewAdapter.ViewHolder {
        public final ConstraintImageBinding binding;
        public BannerViewHolder(final ConstraintImageBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
