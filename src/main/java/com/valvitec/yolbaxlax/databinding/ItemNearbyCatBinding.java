/*
 * Binds the item_nearby_cat layout, a LinearLayout root with an ImageView and a TextView. inflate
 * creates the tree and passes it to bind, which looks up the icon before the name. It returns an
 * immutable binding, or throws a NullPointerException naming the first id it could not find.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * ItemNearbyCat的Binding类
 */
public final class ItemNearbyCatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivCatIcon;
    @NonNull
    public final TextView tvCatName;

    private ItemNearbyCatBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCatIcon, @NonNull TextView tvCatName) {
        this.rootView = rootView;
        this.ivCatIcon = ivCatIcon;
        this.tvCatName = tvCatName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNearbyCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNearbyCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced off so the returned view is the item root; parent only supplies its
        // layout params here.
        View root = inflater.inflate(R.layout.item_nearby_cat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNearbyCatBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it on the failing one; if ivCatIcon
        // is missing, the name lookup never runs and the message names ivCatIcon.
        missingId: {
            id = R.id.ivCatIcon;
            ImageView ivCatIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCatIcon == null) {
                break missingId;
            }

            id = R.id.tvCatName;
            TextView tvCatName = ViewBindings.findChildViewById(rootView, id);
            if (tvCatName == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another type throws ClassCastException.
            return new ItemNearbyCatBinding((LinearLayout) rootView, ivCatIcon, tvCatName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
