/*
 * Builds the navigation_page binding by collecting the layout's views into a twelve-slot array and
 * handing them to the base constructor. Slot 0 is the ConstraintLayout root, and a static table
 * maps each view id to its slot. The layout declares no variables and no observed fields, so
 * binding state is one dirty bit. invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package com.valvitec.yolbaxlax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.R;

public class NavigationPageBindingImpl extends NavigationPageBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. For example, R.id.iv_mute goes to
        // slot 8, and the constructor below passes bindings[8] as ivMute.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navi_view, 1);
        sViewsWithIds.put(R.id.navi_top_window, 2);
        sViewsWithIds.put(R.id.navi_top_window_next_turn, 3);
        sViewsWithIds.put(R.id.navi_top_window_current_distance, 4);
        sViewsWithIds.put(R.id.navi_top_window_next_road_name, 5);
        sViewsWithIds.put(R.id.myDriveWayView, 6);
        sViewsWithIds.put(R.id.modelCrossPic, 7);
        sViewsWithIds.put(R.id.iv_mute, 8);
        sViewsWithIds.put(R.id.iv_overview, 9);
        sViewsWithIds.put(R.id.myTrafficBar, 10);
        sViewsWithIds.put(R.id.navi_bottom_info, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NavigationPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slot 0 for the root plus slots 1 to 11 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NavigationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so slots are picked out of
        // sequence. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.amap.api.navi.view.DriveWayView) bindings[6]
            , (com.valvitec.yolbaxlax.ui.view.TrafficProgressBar) bindings[10]
            , (com.valvitec.yolbaxlax.navigationPage.widget.NaviBottomInfoLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.amap.api.navi.AMapNaviView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps reads and writes of mDirtyFlags from overlapping.
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll has run since the last executeBindings. The field
            // initializer's all-ones value runs after the superclass constructor, and the
            // invalidateAll call in the constructor then replaces it with 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists, so nothing is stored and every variableId is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view values are set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
