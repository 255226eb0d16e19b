/*
 * Binds the item_place_poi layout, a ConstraintLayout root with three TextViews. bind resolves
 * them in a fixed order and constructs the binding only when all three exist. The first missing
 * one ends the search and is named in a NullPointerException. getRoot returns the ConstraintLayout
 * type, so callers need no cast.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * ItemPlacePoi 的 ViewBinding（ConstraintLayout 根）
 */
public final class ItemPlacePoiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvPoiAddress;
    @NonNull
    public final TextView tvPoiName;

    private ItemPlacePoiBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvDistance, @NonNull TextView tvPoiAddress,
            @NonNull TextView tvPoiName) {
        this.rootView = rootView;
        this.tvDistance = tvDistance;
        this.tvPoiAddress = tvPoiAddress;
        this.tvPoiName = tvPoiName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlacePoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlacePoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced off so the item root, not the parent, comes back from the inflater; the
        // check below attaches it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_place_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlacePoiBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failed lookup; with tvPoiAddress absent, tvDistance resolves,
        // tvPoiName is never searched and the message names tvPoiAddress.
        missingId: {
            id = R.id.tvDistance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tvPoiAddress;
            TextView tvPoiAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvPoiAddress == null) {
                break missingId;
            }

            id = R.id.tvPoiName;
            TextView tvPoiName = ViewBindings.findChildViewById(rootView, id);
            if (tvPoiName == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root type throws ClassCastException.
            return new ItemPlacePoiBinding((ConstraintLayout) rootView, tvDistance, tvPoiAddress,
                    tvPoiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
