/*
 * Wraps an AMap TmcBarView with a car icon and a text label in one FrameLayout that shows traffic
 * along the route and the car's progress. The constructors only build the frame, and init inflates
 * the layout and caches the three child views. After that, the navigation page can show or hide
 * the bar, feed it route length, remaining distance and traffic segments through update, and set
 * the colour used for each traffic level.
 */
package com.valvitec.yolbaxlax.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.TmcBarView;
import com.valvitec.yolbaxlax.R;

import java.util.List;

import timber.log.Timber;

public class TrafficProgressBar extends FrameLayout {
    private TmcBarView mDefaultTmcBarView;
    private ImageView mDefaultTmcBarCarView;
    private TextView mTmcBarTxt;

    public TrafficProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Adds no children here, so init must run before setVisible, update or updateTmcBarTxtColor,
     * which use the cached views without a null check.
     */
    public TrafficProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    /**
     * The inflated layout is attached straight to this frame. Any error is printed and swallowed,
     * which can leave some cached views null.
     */
    public void init(boolean isChinese) {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.navitation_page_traffic_progress_bar, this,
                    true);
            mDefaultTmcBarView = findViewById(R.id.tmc_bar_view);
            mDefaultTmcBarCarView = findViewById(R.id.iv_bar_view);
            mTmcBarTxt = findViewById(R.id.tv_bar_view);

            // The flag only picks which of two fixed label strings is shown.
            if (isChinese) {
                mTmcBarTxt.setText("全程");
            } else {
                mTmcBarTxt.setText("مۇساپە");
            }

            // Hands the car icon to the bar view, so the bar and the icon are linked.
            mDefaultTmcBarView.setCarView(mDefaultTmcBarCarView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Visible 右侧柱子
     */
    public void setVisible(boolean visible) {
        // The background is looked up by id on each call, and GONE frees its layout space as well
        // as hiding it.
        findViewById(R.id.tmc_bar_view_bg).setVisibility(visible ? VISIBLE : GONE);
        mTmcBarTxt.setVisibility(visible ? VISIBLE : GONE);
        mDefaultTmcBarCarView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Update 更新右侧柱子
     */
    public void update(int distance, int distanceLeft,
                       List<AMapTrafficStatus> trafficBars) {
        try {
            // Data and total distance go in before the cursor is placed from the remaining
            // distance, and invalidate then forces a redraw. Errors are logged, not thrown.
            mDefaultTmcBarView.setData(trafficBars, distance);
            mDefaultTmcBarView.setCursorPos(distanceLeft);
            mDefaultTmcBarView.invalidate();
            Timber.i("右侧柱子更新成功");
        } catch (Throwable e) {
            Timber.e("右侧柱子更新报错");
            e.printStackTrace();
        }

    }

    public void updateTmcBarTxtColor(boolean isDay) {
        mTmcBarTxt.setTextColor(isDay ? Color.YELLOW : Color.YELLOW);
    }

    public void setUnknownTrafficColor(int color) {
        try {
            // This null check, repeated in each colour setter, makes a call before init do
            // nothing.
            if (mDefaultTmcBarView != null) {
                mDefaultTmcBarView.setUnknownTrafficColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSmoothTrafficColor(int color) {
        try {
            if (mDefaultTmcBarView != null) {
                mDefaultTmcBarView.setSmoothTrafficColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSlowTrafficColor(int color) {
        try {
            if (mDefaultTmcBarView != null) {
                mDefaultTmcBarView.setSlowTrafficColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setJamTrafficColor(int color) {
        try {
            if (mDefaultTmcBarView != null) {
                mDefaultTmcBarView.setJamTrafficColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setVeryJamTrafficColor(int color) {
        try {
            if (mDefaultTmcBarView != null) {
                mDefaultTmcBarView.setVeryJamTrafficColor(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
