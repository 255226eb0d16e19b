/*
 * Binds the item_limit_forbidden_info layout, a LinearLayout root with three TextViews. Both
 * inflate overloads end in bind, which resolves the three ids in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing resource. Fields are final and set once in the private constructor.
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
 * ItemLimitForbiddenInfo 的 ViewBinding
 */
public final class ItemLimitForbiddenInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLimitTime;
    @NonNull
    public final TextView tvLimitType;
    @NonNull
    public final TextView tvRoadName;

    private ItemLimitForbiddenInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvLimitTime, @NonNull TextView tvLimitType,
            @NonNull TextView tvRoadName) {
        this.rootView = rootView;
        this.tvLimitTime = tvLimitTime;
        this.tvLimitType = tvLimitType;
        this.tvRoadName = tvRoadName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from any container.
     */
    @NonNull
    public static ItemLimitForbiddenInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLimitForbiddenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced off so the inflater returns the item root; the check below then adds it
        // to parent when asked, and needs parent non-null.
        View root = inflater.inflate(R.layout.item_limit_forbidden_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLimitForbiddenInfoBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id holds the lookup that failed; with tv_limit_type absent, tv_limit_time
        // resolves, id stays at R.id.tv_limit_type and the message names it.
        missingId: {
            id = R.id.tv_limit_time;
            TextView tvLimitTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitTime == null) {
                break missingId;
            }

            id = R.id.tv_limit_type;
            TextView tvLimitType = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitType == null) {
                break missingId;
            }

            id = R.id.tv_road_name;
            TextView tvRoadName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoadName == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another root type throws ClassCastException.
            return new ItemLimitForbiddenInfoBinding((LinearLayout) rootView, tvLimitTime, tvLimitType, tvRoadName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
