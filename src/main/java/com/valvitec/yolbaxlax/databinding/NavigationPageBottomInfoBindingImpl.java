/*
 * The concrete binding built for the merge-rooted bottom panel. mapBindings fills an array by the
 * slot numbers in sViewsWithIds, and the private constructor hands those slots to the superclass's
 * typed fields. The dirty-flag methods take part in ViewDataBinding's rebind cycle, but with no
 * variables a rebind only clears the flag.
 */
package com.valvitec.yolbaxlax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.R;

/**
 * The layout's root is a merge, so this binding is built from the array of views added to the
 * parent; the first of them carries the layout tag and takes slot 0.
 */
public class NavigationPageBottomInfoBindingImpl extends NavigationPageBottomInfoBinding  {

    /**
     * null, because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Index 0 is the tagged root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_naving_status, 1);
        sViewsWithIds.put(R.id.iv_down, 2);
        sViewsWithIds.put(R.id.exit_navi_btn, 3);
        sViewsWithIds.put(R.id.ll_nav_finish_status, 4);
        sViewsWithIds.put(R.id.navi_usedtime, 5);
        sViewsWithIds.put(R.id.navi_distance, 6);
        sViewsWithIds.put(R.id.navi_finish_btn, 7);
    }

    /**
     * root holds the top-level views that the merge added to the parent. The binding's root is
     * root[0].
     */
    public NavigationPageBottomInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 8 slots: the tagged root view plus the 7 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NavigationPageBottomInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order, so slot 3
        // (exit_navi_btn) comes first and slot 1 (ll_naving_status) fourth. The 0 is the count of
        // observed fields.
        super(bindingComponent, root[0], 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag was only needed for mapBindings to find this view. setRootTag below records the
        // binding itself on the root views.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and asks for a rebind, which here only resets the flag to 0.
        invalidateAll();
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's lock because hasPendingBindings and
        // executeBindings read or clear it under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
