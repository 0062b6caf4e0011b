/*
 * Exposes the two home-screen icon lists from FunctionManager as LiveData for the view layer.
 */
package com.melmerix.tools.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.selladex.shell.base.BaseViewModel;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.List;

public class HomeModel extends BaseViewModel {

    private MutableLiveData<List<Icon>> firstScreenLiveData = new MutableLiveData<>();

    private MutableLiveData<List<Icon>> secondScreenLiveData = new MutableLiveData<>();

    /**
     * Each call rebuilds the icon list and sets it synchronously, so it must run on the main
     * thread; the same LiveData instance is returned every time.
     */
    public MutableLiveData<List<Icon>> getFirstScreenData(Context context) {
        firstScreenLiveData.setValue(FunctionManager.getMgr(context).getFirstScreenIcons());
        return firstScreenLiveData;
    }

    public MutableLiveData<List<Icon>> getSecondScreenData(Context context) {
        secondScreenLiveData.setValue(FunctionManager.getMgr(context).getSecondScreenIcons());
        return secondScreenLiveData;
    }
}
