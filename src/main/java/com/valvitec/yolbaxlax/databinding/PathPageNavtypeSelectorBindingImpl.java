/*
 * Creates the path_page_navtype_selector binding by gathering the layout's views into an
 * eight-slot array and passing them to the base constructor. Slot 0 is the CardView root, and
 * slots 1 to 7 come from a static id table. With no variables and no observed fields, binding
 * state is a single dirty bit. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under a lock on this object.
 */
package com.valvitec.yolbaxlax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.R;

public class PathPageNavtypeSelectorBindingImpl extends PathPageNavtypeSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.rll_driving maps to slot 3, and bindings[3] becomes the rllDriving
        // argument below.
        sViewsWithIds.put(R.id.tv_destination, 1);
        sViewsWithIds.put(R.id.rg_select_nav_way, 2);
        sViewsWithIds.put(R.id.rll_driving, 3);
        sViewsWithIds.put(R.id.rll_cycling, 4);
        sViewsWithIds.put(R.id.rll_walking, 5);
        sViewsWithIds.put(R.id.ll_way_container, 6);
        sViewsWithIds.put(R.id.rtv_action, 7);
    }

    public PathPageNavtypeSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots hold the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PathPageNavtypeSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor's parameters. cvRoot is bindings[0], the root itself,
        // and rllCycling's slot 4 is passed ahead of rllDriving's slot 3.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.flyco.roundview.RoundLinearLayout) bindings[4]
            , (com.flyco.roundview.RoundLinearLayout) bindings[3]
            , (com.flyco.roundview.RoundLinearLayout) bindings[5]
            , (com.flyco.roundview.RoundTextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // The root's plain tag is cleared, setRootTag then ties this binding to it, and
        // invalidateAll queues the first pass.
        this.cvRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because no variables need separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending. The all-ones initial value is replaced by 1
            // when the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, although no variable exists to hold it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields exist, as the 0 passed to super shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit ends the pass, and no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
