/*
 * Creates DownloadViewModel instances from the database handed to the factory, and throws for any
 * other requested class.
 */
package com.raltarel.app.room.viewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.raltarel.app.room.RaltarelDatabase;

public final class DownloadViewModelFactory implements ViewModelProvider.Factory {
    public final RaltarelDatabase database;

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype of DownloadViewModel, such as ViewModel
        // itself, and returns a DownloadViewModel for it.
        if (modelClass.isAssignableFrom(DownloadViewModel.class)) {
            return (T) new DownloadViewModel(this.database);
        }
        throw new IllegalArgumentException("ViewModel Not Found");
    }

    public DownloadViewModelFactory(RaltarelDatabase database) {
        this.database = database;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // The extras are unused here. The interface default forwards to the one-argument create
        // above, so both paths give the same result.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
