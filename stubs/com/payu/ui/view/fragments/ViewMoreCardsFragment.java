// Stand-in for the PayU checkout UI's ViewMoreCardsFragment (PayU internals, not served): the saved cards with a view more/less label.
package com.payu.ui.view.fragments;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.payu.ui.viewmodel.CardListViewModel;

public class ViewMoreCardsFragment extends Fragment {
    public TextView viewMoreTextView;
    public CardListViewModel viewModel;
}
