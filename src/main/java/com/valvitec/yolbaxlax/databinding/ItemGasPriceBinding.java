/*
 * Binds the item_gas_price layout, a LinearLayout root with two TextViews. inflate builds the tree
 * and hands it to bind, which looks up the price view, then the type view. It throws a
 * NullPointerException naming whichever is found missing first; otherwise it returns a binding
 * whose fields never change.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * ItemGasPrice的Binding类
 */
public final class ItemGasPriceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvGasPrice;
    @NonNull
    public final TextView tvGasType;

    private ItemGasPriceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvGasPrice, @NonNull TextView tvGasType) {
        this.rootView = rootView;
        this.tvGasPrice = tvGasPrice;
        this.tvGasType = tvGasType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGasPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGasPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false gives the root parent-derived layout params while
        // leaving attachment to the check below.
        View root = inflater.inflate(R.layout.item_gas_price, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGasPriceBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each lookup, a break leaves it on the failed one; if only
        // tv_gas_type is absent, tv_gas_price resolves and the message names tv_gas_type.
        missingId: {
            id = R.id.tv_gas_price;
            TextView tvGasPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvGasPrice == null) {
                break missingId;
            }

            id = R.id.tv_gas_type;
            TextView tvGasType = ViewBindings.findChildViewById(rootView, id);
            if (tvGasType == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another type throws ClassCastException.
            return new ItemGasPriceBinding((LinearLayout) rootView, tvGasPrice, tvGasType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
