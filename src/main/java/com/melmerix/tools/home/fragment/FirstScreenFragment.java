/*
 * Shows the first home page as a grid of icons. The view is inflated once and reused, and its
 * adapter starts empty and is filled whenever HomeModel's first-screen LiveData emits. A tap maps
 * the grid position to a route path and a Function through FunctionManager, navigates with
 * VpRouter, and records a statistics event named after the path's host.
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
import android.widget.GridView;

import com.selladex.assemble.router.VpRouter;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.manager.Function;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.HomeModel;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.List;

public class FirstScreenFragment extends BaseFragment {


    private HomeModel mHomeModel;

    private View fragmentView;

    private GridView mGridView;
    private HomeGridViewAdapter mGridViewAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in the field, so later calls, such as when the pager recreates this
        // page's view, return the same view without building it again.
        if(fragmentView==null){
            fragmentView = inflater.inflate(R.layout.fragment_first_screen,container,false);
            initView();

        }
        return fragmentView;
    }


    private void initView() {
        mGridView = fragmentView.findViewById(R.id.gridView);
        mGridViewAdapter = new HomeGridViewAdapter(getActivity(),null);
        mGridView.setAdapter(mGridViewAdapter);
        mHomeModel = getViewModel(HomeModel.class);
        // Because the fragment is the lifecycle owner, the adapter is only updated while the
        // fragment is at least started.
        mHomeModel.getFirstScreenData(getActivity()).observe(this, new Observer<List<Icon>>() {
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

        String routePath = FunctionManager.getMgr(getActivity()).getRoutePathOfFirstScreen(position);

        Function function = FunctionManager.getMgr(getActivity()).getFunctionOfFirstScreen(position);
        // Both lookups must succeed. An empty route or a missing Function means the tap is
        // ignored, with no navigation and no event.
        if(TextUtils.isEmpty(routePath)||function==null){
            return;
        }

        VpRouter.getInst().activity(getActivity()).jump(routePath);

        onEvent(function);
    }

    private void onEvent(Function function) {
        try {
            StatisticsUtil.onEvent(getActivity(), Uri.parse(function.getPath()).getHost());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
