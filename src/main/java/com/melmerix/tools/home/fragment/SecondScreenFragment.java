/*
 * Shows the second home page: a grid of icons fed by HomeModel's second-screen LiveData, plus a
 * native banner ad in its own frame. As on the first page, the view is inflated and set up only
 * once. A tap resolves a route path and a Function for the position through FunctionManager,
 * navigates with VpRouter, and logs a statistics event.
 */
package com.melmerix.tools.home.fragment;

import android.arch.lifecycle.Observer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.selladex.assemble.router.VpRouter;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.advertisement.TTAdManager;
import com.selladex.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.manager.Function;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.HomeModel;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.List;

public class SecondScreenFragment extends BaseFragment {


    private HomeModel mHomeModel;

    private FrameLayout fl_ad_layout;

    private View fragmentView;

    private GridView mGridView;
    private HomeGridViewAdapter mGridViewAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(fragmentView==null){
            fragmentView = inflater.inflate(R.layout.fragment_second_screen,container,false);
            initView();
            // loadAd runs after initView because it needs fl_ad_layout, which initView looks up.
            // Both run only on the first inflation, so the ad is requested once per fragment
            // instance.
            loadAd();
        }
        return fragmentView;
    }


    private void loadAd() {
        new TTAdManager(getActivity()).setLayout(fl_ad_layout).setAdPosition("YOUR_BANNER_AD_SLOT_ID").loadNativeBanner(600, 260);
    }

    private void initView() {
        fl_ad_layout = fragmentView.findViewById(R.id.fl_ad_layout);
        mGridView = fragmentView.findViewById(R.id.gridView);
        mGridViewAdapter = new HomeGridViewAdapter(getActivity(),null);
        mGridView.setAdapter(mGridViewAdapter);
        mHomeModel = getViewModel(HomeModel.class);
        // The fragment is the lifecycle owner here, and each emission replaces the data of the
        // adapter, which was created empty just above.
        mHomeModel.getSecondScreenData(getActivity()).observe(this, new Observer<List<Icon>>() {
            @Override
            public void onChanged(@Nullable List<Icon> icons) {
                LogUtil.d("getIcons onChanged");
                mGridViewAdapter.setData(icons);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleGridViewClick(position);
            }
        });
    }

    private void handleGridViewClick(int position) {

        String routePath = FunctionManager.getMgr(getActivity()).getRoutePathOfSecondScreen(position);

        Function function = FunctionManager.getMgr(getActivity()).getFunctionOfSecondScreen(position);
        // A position without a route path or a Function is ignored: nothing is opened and no event
        // is logged.
        if(TextUtils.isEmpty(routePath)||function==null){
            return;
        }

        VpRouter.getInst().activity(getActivity()).jump(routePath);
        onEvent(function);
    }


    private void onEvent(Function function) {
        try {
            // The host of the function's path URI becomes the event name. Exceptions, such as from
            // a null path, are caught so they cannot affect the navigation already done.
            StatisticsUtil.onEvent(getActivity(), Uri.parse(function.getPath()).getHost());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
