/*
 * Builds the path_page_path_selector_item binding from a seven-slot view array and passes the
 * views to the base constructor in its parameter order. A static table assigns each id its slot.
 * There are no variables and no observed fields, so one dirty bit is the only binding state.
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without changing any view.
 */
package com.valvitec.yolbaxlax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.R;

public class PathPagePathSelectorItemBindingImpl extends PathPagePathSelectorItemBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root cvRoot, so the six named views take slots 1 through 6.
        sViewsWithIds.put(R.id.tv_way, 1);
        sViewsWithIds.put(R.id.tv_use_time, 2);
        sViewsWithIds.put(R.id.tv_distance, 3);
        sViewsWithIds.put(R.id.iv_light, 4);
        sViewsWithIds.put(R.id.tv_light_num, 5);
        sViewsWithIds.put(R.id.tv_tool_cost, 6);
    }

    public PathPagePathSelectorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots are needed: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PathPagePathSelectorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in parameter order, not slot order. For example, ivLight is bindings[4]
        // because R.id.iv_light was given slot 4.
        super(bindingComponent, root, 0
            , (com.flyco.roundview.RoundLinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root's plain tag is cleared, setRootTag links this binding to the root, and
        // invalidateAll schedules the first pass.
        this.cvRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings resets the flag. The constructor's invalidateAll
            // has already replaced the all-ones initial value with 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
