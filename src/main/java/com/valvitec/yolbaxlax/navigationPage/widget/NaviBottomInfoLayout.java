/*
 * Bottom panel of the navigation screen, inflated into this frame through data binding when the
 * view is constructed. An arrow icon shows or hides the exit button, and the exit and finish
 * buttons forward their clicks to an optional listener. setEndOfNaviInfo swaps the in-progress
 * status block for the finished block and fills it with elapsed time and driven distance. The two
 * static helpers turn seconds and meters into Chinese display text.
 */
package com.valvitec.yolbaxlax.navigationPage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.amap.api.navi.model.NaviInfo;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.databinding.NavigationPageBottomInfoBinding;

import java.math.BigDecimal;

public class NaviBottomInfoLayout extends FrameLayout {
    private NaviInfoClickListener mListener;
    private NavigationPageBottomInfoBinding mBinding;
    private NaviInfo naviInfo;

    public NaviBottomInfoLayout(@NonNull Context context) {
        this(context,null);
    }

    public NaviBottomInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NaviBottomInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    public NaviBottomInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is attached to this frame (attachToRoot true), and mBinding must be assigned
        // before the click listeners below read it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.navigation_page_bottom_info, this,true);
        mBinding.ivDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the exit button is hidden and down while it is shown;
                // setEndNavBtnVisible repeats this same toggle for callers.
                if (mBinding.exitNaviBtn.getVisibility() == VISIBLE) {
                    mBinding.ivDown.setImageResource(R.drawable.vector_up_arrow);
                    mBinding.exitNaviBtn.setVisibility(GONE);
                } else {
                    mBinding.ivDown.setImageResource(R.drawable.vector_down_arrow);
                    mBinding.exitNaviBtn.setVisibility(VISIBLE);
                }
            }
        });
        mBinding.exitNaviBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setListener is called are ignored.
                if (mListener != null) {
                    mListener.stopNavi();
                }
            }
        });
        mBinding.naviFinishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.finishedNavi();
                }
            }
        });
    }

    public void setListener(NaviInfoClickListener listener) {
        this.mListener = listener;
    }

    /**
     * startTime is in milliseconds, matching System.currentTimeMillis, and is shown as elapsed
     * seconds. The distance shown is totalDis minus the remaining path distance, which is the
     * distance already driven; with no guidance, nothing counts as remaining. This call
     * switches the panel from the navigating view to the finished view.
     */
    public void setEndOfNaviInfo(int totalDis,long startTime) {
        setVisibility(View.VISIBLE);
        long nowTime = System.currentTimeMillis();
        // The elapsed milliseconds are divided as longs, so seconds are truncated. For example,
        // 90500 ms gives 90 s, which becomes 1.5 minutes and rounds half up to "2分钟".
        mBinding.naviUsedtime.setText(getNavTimeLength((nowTime-startTime)/1000));
        mBinding.naviDistance.setText(formatKM(totalDis-(naviInfo == null ? 0 : naviInfo.getPathRetainDistance())));
        mBinding.llNavingStatus.setVisibility(GONE);
        mBinding.llNavFinishStatus.setVisibility(VISIBLE);
    }

    /**
     * time is in seconds. Whole hours are truncated, and the leftover minutes are rounded half up
     * and omitted when zero. For example, 3725 s gives "1小时2分钟", and 29 s gives 0.48 minutes,
     * rounding to 0, so the result is an empty string.
     */
    public static String getNavTimeLength(float time) {
        StringBuffer sb = new StringBuffer();
        int value;
        if (time >= 60 * 60) {
            value = (int) (time / (60 * 60));
            sb.append(value).append("小时");
            value = new BigDecimal((time % (60 * 60)) / 60).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            if (value > 0) {
                sb.append(value).append("分钟");
            }
        } else {
            value = new BigDecimal((time % (60 * 60)) / 60).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            if (value > 0) {
                sb.append(value).append("分钟");
            }
        }
        return sb.toString();
    }


    /**
     * 格式化公里
     */
    public static String formatKM(int distance) {
        // distance is in meters, and zero or negative input shows as "0米". Values from 1 to 999
        // are shown unchanged in meters.
        if (distance <= 0) {
            return String.format("%d%s", 0, "米");
        }
        if (distance < 100) {
            return String.format("%d%s", distance, "米");
        }
        if (100 <= distance && distance < 1 * 1000) {
            return String.format("%d%s", distance, "米");
        }
        if (1 * 1000 <= distance && distance < 10 * 1000) {
            // Integer division first truncates to tens of meters, so 1234 becomes 1230 and then
            // "1.23千米". String.format uses the default locale, so the decimal separator can vary.
            return String.format("%.2f%s", (distance / 10 * 10) / 1000.0d, "千米");
        }
        if (10 * 1000 <= distance && distance < 100 * 1000) {
            // Here the value is truncated to hundreds of meters, so 12345 becomes 12300 and then
            // "12.30千米".
            return String.format("%.2f%s", (distance /100 * 100) / 1000.0d, "千米");
        }
        // From 100 km up, whole kilometers are truncated, so 123456 gives "123千米".
        return String.format("%d%s", distance / 1000, "千米");
    }

    /**
     * stopNavi is raised by the exit button and finishedNavi by the finish button.
     */
    public interface NaviInfoClickListener{
        void stopNavi();
        void finishedNavi();
    }

    public void setEndNavBtnVisible() {
        if (mBinding.exitNaviBtn.getVisibility() == VISIBLE) {
            mBinding.ivDown.setImageResource(R.drawable.vector_up_arrow);
            mBinding.exitNaviBtn.setVisibility(GONE);
        } else {
            mBinding.ivDown.setImageResource(R.drawable.vector_down_arrow);
            mBinding.exitNaviBtn.setVisibility(VISIBLE);
        }
    }
}
