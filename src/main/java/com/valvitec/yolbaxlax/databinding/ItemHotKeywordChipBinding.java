/*
 * Binds the item_hot_keyword_chip layout, whose root is a single TextView, and exposes no child
 * fields. bind only checks for null and casts, so the binding is just a typed holder for the root
 * that getRoot returns.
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
 * ItemHotKeywordChip的Binding类
 */
public final class ItemHotKeywordChipBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemHotKeywordChipBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotKeywordChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotKeywordChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hot_keyword_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotKeywordChipBinding bind(@NonNull View rootView) {
        // A null cast would pass silently, so this check keeps the binding from wrapping null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the layout root is not a TextView.
        return new ItemHotKeywordChipBinding((TextView) rootView);
    }
}
