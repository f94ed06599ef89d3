// Stand-in for the PayU checkout UI's PaymentFragment (PayU internals, not served): the saved-card payment screen.
package com.payu.ui.view.fragments;

import androidx.fragment.app.Fragment;

import com.payu.ui.viewmodel.SaveCardViewModel;

public class PaymentFragment extends Fragment {
    public SaveCardViewModel viewModel;
    public com.google.android.material.textfield.TextInputLayout inputLayout;
    public android.view.View errorView;
    public android.widget.TextView statusTextView;
    public android.view.View editTextContainer;
    public android.view.View optionalGroup;
    public android.widget.CompoundButton optionSwitch;
    public boolean isOptionEnabled;

    public void close() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
