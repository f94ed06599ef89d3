// Stand-in for the PayU checkout UI's CardListViewModel (PayU internals, not served): the saved cards and which of them show.
package com.payu.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class CardListViewModel {
    public Context context;
    public List<Object> allCards = new ArrayList<>();
    public final MutableLiveData<String> viewMoreLabel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAllCards = new MutableLiveData<>();
    public final MutableLiveData<List<Object>> visibleCards = new MutableLiveData<>();
}
