/*
 * Builds view models with the application-wide AndroidViewModelFactory, scoped to the calling
 * fragment so repeated calls return the same instance. The fragment must be attached, because
 * getActivity() is used.
 */
package com.melmerix.tools.home.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.selladex.shell.base.BaseViewModel;

public class BaseFragment extends Fragment{

    protected <T extends BaseViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        ViewModelProvider.AndroidViewModelFactory mFactory;
        mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, mFactory).get(modelClass);

    }
}
