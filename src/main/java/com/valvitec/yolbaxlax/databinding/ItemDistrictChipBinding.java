/*
 * Binds the item_district_chip layout, whose root is itself the only view of interest, a TextView.
 * bind does no id lookups; it casts the root and stores it twice, as rootView and as
 * tvDistrictChip. Both fields and getRoot therefore refer to the same object.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvitec.yolbaxlax.R;

/**
 * ItemDistrictChip的Binding类
 */
public final class ItemDistrictChipBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvDistrictChip;

    private ItemDistrictChipBinding(@NonNull TextView rootView, @NonNull TextView tvDistrictChip) {
        this.rootView = rootView;
        this.tvDistrictChip = tvDistrictChip;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDistrictChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDistrictChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_district_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDistrictChipBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check is what stops a binding from holding
        // null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // 根视图本身即为 tvDistrictChip
        TextView tvDistrictChip = (TextView) rootView;
        // The cast just above throws ClassCastException if the layout root is not a TextView.
        return new ItemDistrictChipBinding(tvDistrictChip, tvDistrictChip);
    }
}
