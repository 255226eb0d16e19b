// Stand-in for the AMap SDK's DriveWayView (the real SDK can't run here): an empty FrameLayout.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DriveWayView extends FrameLayout {
    public DriveWayView(Context context) {
        super(context);
    }

    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveWayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
