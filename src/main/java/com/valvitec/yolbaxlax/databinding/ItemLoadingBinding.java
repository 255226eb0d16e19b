/*
 * Binds the item_loading layout, whose LinearLayout root is the only view exposed; there are no
 * child lookups. inflate builds the root, bind null-checks and casts it, and getRoot returns it.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvitec.yolbaxlax.R;

/**
 * ItemLoading 的 ViewBinding
 */
public final class ItemLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemLoadingBinding(@NonNull LinearLayout rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_loading, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadingBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so this check is what stops a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a LinearLayout throws ClassCastException here.
        return new ItemLoadingBinding((LinearLayout) rootView);
    }
}
