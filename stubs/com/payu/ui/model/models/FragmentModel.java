// Stand-in for PayU checkout UI's FragmentModel (not served): the fragment a screen shows.
package com.payu.ui.model.models;

import androidx.fragment.app.Fragment;

public class FragmentModel {
    public Fragment fragment;
}
