/*
 * Shows a table of loan interest rates in an expandable list: each group is one entry of the
 * business rate list, and its single child row shows the business and accumulation rates found at
 * that same index. onCreate sets the layout and toolbar title, then loadRateList builds the
 * adapter from the rate data manager's two lists and opens the first group. The adapter takes its
 * group count and labels from the business list only, and reads the accumulation list at the same
 * positions.
 */
package com.melmerix.tools.houseloans.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selladex.assemble.utils.LogUtil;
import com.melmerix.tools.biz_houseloans.bean.RateBean;
import lib.feature.app.loan.data.RateDataManager;

import com.selladex.shell.base.BaseActivity;
import com.smartxtools.calculator.R;

import java.util.List;

public class RateHistoryActivity extends BaseActivity {

    private ExpandableListView rateListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_history);
        showToolbar("利率表", false);
        // loadRateList has to run after setContentView, because it looks up elv_rate in the
        // inflated layout.
        loadRateList();
    }

    private void loadRateList() {
        rateListView = findViewById(R.id.elv_rate);
        // Both lists come from the same manager; group i pairs business entry i with accumulation
        // entry i.
        rateListView.setAdapter(new RateExpandableAdapter(this, RateDataManager.getInstance(this).getBusinessRates(), RateDataManager.getInstance(this).getAccumulationRates()));
        /**
         * 默认展开第一组
         */
        if(rateListView.getCount() >= 1){
            rateListView.expandGroup(0);
        }
    }

    /**
     * Adapter keeping references to the two rate lists and reading them each time a row is bound.
     */
    private static class RateExpandableAdapter extends BaseExpandableListAdapter {
        private List<RateBean> businessRates;
        private List<RateBean> accumulationRates;

        private Context context;

        public RateExpandableAdapter(Context context, List<RateBean> businessRates, List<RateBean> accumulationRates) {
            this.context = context;
            this.businessRates = businessRates;
            this.accumulationRates = accumulationRates;
        }

        //缓存分组控件
        private static class GroupRateViewHolder {
            TextView groupLabel;
        }

        /**
         * Holds the child row's two text views so a recycled row can be rebound without calling
         * findViewById again.
         */
        private static class ChildRateViewHolder {
            TextView businessRateText;
            TextView accumulationRateText;

        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildRateViewHolder childRateViewHolder = null;
            LogUtil.d("getChildView");
            // A row is inflated and given a new holder only when no recycled view is offered;
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
                //创建一个viewholder实体对象,存放控件
                childRateViewHolder = new ChildRateViewHolder();
                childRateViewHolder.businessRateText = convertView.findViewById(R.id.business_rate);
                childRateViewHolder.accumulationRateText = convertView.findViewById(R.id.accumulation_rate);
                convertView.setTag(childRateViewHolder);
            } else {
                childRateViewHolder = (ChildRateViewHolder) convertView.getTag();
            }
            //绑定数据与界面
            childRateViewHolder.businessRateText.setText(String.format("%.2f", businessRates.get(groupPosition).getRate() * 100));
            // Each stored rate is multiplied by 100 and printed with two decimals in the default
            // locale, so 0.049 shows as 4.90.
            childRateViewHolder.accumulationRateText.setText(String.format("%.2f", accumulationRates.get(groupPosition).getRate() * 100));
            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the group's business entry, the same object getGroup returns, since each
            // group has one child.
            return businessRates.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions; with one child per group every child id is 0.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child row, which shows both rates.
            return 1;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupRateViewHolder groupRateViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
                //创建一个viewholder实体对象,存放控件
                groupRateViewHolder = new GroupRateViewHolder();
                groupRateViewHolder.groupLabel = convertView.findViewById(R.id.label_expand_group);
                convertView.setTag(groupRateViewHolder);
            } else {
                groupRateViewHolder = (GroupRateViewHolder) convertView.getTag();
            }
            //绑定数据与界面
            LogUtil.d("identifier = "+businessRates.get(groupPosition).getIdentifier());
            // The group header shows the identifier of the business entry at that position.
            groupRateViewHolder.groupLabel.setText(businessRates.get(groupPosition).getIdentifier());
            return convertView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return businessRates.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are simply the group positions.
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            LogUtil.d("business size = "+ (businessRates == null ? 0 : businessRates.size()));
            // A null business list counts as zero groups, so the list stays empty and the first
            // group is not expanded.
            return businessRates != null ? businessRates.size() : 0;
        }


    }
}
