/*
 * Binds the item_city_card layout, a LinearLayout root with two TextViews. inflate creates the
 * tree and passes it to bind, which finds both children by id in a fixed order. It then either
 * returns an immutable binding or throws a NullPointerException naming the first id not found.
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
 * ItemCityCard的Binding类
 */
public final class ItemCityCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvCityName;
    @NonNull
    public final TextView tvCitySub;

    private ItemCityCardBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCityName, @NonNull TextView tvCitySub) {
        this.rootView = rootView;
        this.tvCityName = tvCityName;
        this.tvCitySub = tvCitySub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCityCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but attachment stays manual, so the method always
        // binds the item root itself.
        View root = inflater.inflate(R.layout.item_city_card, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCityCardBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id that failed; with
        // tvCitySub missing, tvCityName resolves and the message names tvCitySub.
        missingId: {
            id = R.id.tvCityName;
            TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
            if (tvCityName == null) {
                break missingId;
            }

            id = R.id.tvCitySub;
            TextView tvCitySub = ViewBindings.findChildViewById(rootView, id);
            if (tvCitySub == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, otherwise
            // ClassCastException.
            return new ItemCityCardBinding((LinearLayout) rootView, tvCityName, tvCitySub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
