/*
 * One selectable route card inflated into this linear layout. setNaviWay saves the route values in
 * fields and writes them to the card's views. Null or empty strings leave the earlier text in
 * place, and the traffic-light and toll views are hidden unless their number is positive.
 * Selection is set as the selected state of the card's root view.
 */
package com.valvitec.yolbaxlax.pathPage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.StringUtils;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.databinding.PathPagePathSelectorItemBinding;

public class NaviWayInfoLayout extends LinearLayout {

    private PathPagePathSelectorItemBinding mBinding;
    private boolean isSelect = false;


    private String way;
    private String time;
    private String distance;
    private int lightNum;
    private int tollCost;

    public NaviWayInfoLayout(@NonNull Context context) {
        this(context,null);
    }

    public NaviWayInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.path_page_path_selector_item, this,true);
    }

    public void setNaviWay(String way,String time,String distance,int lightNum,boolean isSelect,int cost) {
        this.way = way;
        this.time = time;
        this.distance = distance;
        this.lightNum = lightNum;
        this.tollCost = cost;
        setSelect(isSelect);
        // Skipping setText for empty values means a reused card keeps whatever text it last showed
        // for that field.
        if (!StringUtils.isEmpty(way))
            mBinding.tvWay.setText(way);
        if (!StringUtils.isEmpty(distance))
            mBinding.tvDistance.setText(distance);
        if (!StringUtils.isEmpty(time))
            mBinding.tvUseTime.setText(time);
        if (lightNum>0) {
            // lightNum is converted to text, because the int overload of setText would be read as
            // a string resource id.
            mBinding.tvLightNum.setText(lightNum+"");
            mBinding.tvLightNum.setVisibility(VISIBLE);
            mBinding.ivLight.setVisibility(VISIBLE);
        }else {
            mBinding.tvLightNum.setVisibility(GONE);
            mBinding.ivLight.setVisibility(GONE);
        }
        if (cost > 0) {
            // The toll is prefixed with a yuan sign, so 15 shows as "￥15".
            mBinding.tvToolCost.setText("￥"+cost);
            mBinding.tvToolCost.setVisibility(VISIBLE);
        }else {
            mBinding.tvToolCost.setVisibility(GONE);
        }
    }

    public void setSelect(boolean select) {
        // The layout must contain a view with id cv_root, because findViewById would return null
        // otherwise and this call would throw.
        this.findViewById(R.id.cv_root).setSelected(select);
    }

}
