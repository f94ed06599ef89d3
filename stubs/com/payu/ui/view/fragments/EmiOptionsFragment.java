// Stand-in for the PayU checkout UI's EMI options screen (not served): the chosen option, its view model and the options list.
package com.payu.ui.view.fragments;

import androidx.fragment.app.Fragment;

import com.payu.base.models.EMIOption;
import com.payu.ui.viewmodel.EmiViewModel;

import java.util.ArrayList;

public class EmiOptionsFragment extends Fragment {
    public EMIOption selectedEmiOption;
    public EmiViewModel emiViewModel;
    public ArrayList<EMIOption> emiOptionsList;
}
