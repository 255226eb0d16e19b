/*
 * Frame layout that inflates the route-type selector layout into itself through data binding. Each
 * constructor chains to the four-argument one, which calls initView exactly once.
 */
package com.valvitec.yolbaxlax.pathPage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.amap.api.navi.model.AMapNaviPath;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.databinding.PathPageNavtypeSelectorBinding;

import java.util.ArrayList;
import java.util.List;

public class NaviWaySelectLayout extends FrameLayout {

    /**
     * Final list of route cards, created empty with the view and never replaced, so callers can
     * clear and refill it in place.
     */
    private final List<NaviWayInfoLayout> mNavWayInfoViews = new ArrayList<>();
    private NaviWayClickListener mListener;

    private PathPageNavtypeSelectorBinding mBinding;

    public NaviWaySelectLayout(@NonNull Context context) {
        this(context,null);
    }

    public NaviWaySelectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NaviWaySelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    public NaviWaySelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.path_page_navtype_selector, this,true);
    }

    /**
     * naviWayClick receives a position, naviTypeClick a position plus its AMapNaviPath, and
     * gotoNavigation takes no arguments.
     */
    public interface NaviWayClickListener {
        void naviWayClick(int pos);
        void naviTypeClick(int pos, AMapNaviPath path);
        void gotoNavigation();
    }
}
