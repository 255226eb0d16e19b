/*
 * Binds the item_route_plan_card layout, a LinearLayout root with five TextViews. Both inflate
 * overloads end in bind, which resolves the five ids in a fixed order and builds the binding only
 * when every one is present. The first missing id stops the search and is named in a
 * NullPointerException. Once built, the binding's fields never change.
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
 * ItemRoutePlanCard的Binding类
 */
public final class ItemRoutePlanCardBinding implements ViewBinding {
    /**
     * Private and read through getRoot, which narrows the ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvStrategyName;
    @NonNull
    public final TextView tvTrafficCost;
    @NonNull
    public final TextView tvTrafficLights;

    /**
     * Called only from bind after all five lookups return non-null.
     */
    private ItemRoutePlanCardBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDistance, @NonNull TextView tvDuration,
            @NonNull TextView tvStrategyName, @NonNull TextView tvTrafficCost,
            @NonNull TextView tvTrafficLights) {
        this.rootView = rootView;
        this.tvDistance = tvDistance;
        this.tvDuration = tvDuration;
        this.tvStrategyName = tvStrategyName;
        this.tvTrafficCost = tvTrafficCost;
        this.tvTrafficLights = tvTrafficLights;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoutePlanCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container supplies layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoutePlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced off so the item root comes back; it is added to parent below only when
        // asked, which then requires parent non-null.
        View root = inflater.inflate(R.layout.item_route_plan_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoutePlanCardBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the failed one; if only
        // tv_traffic_cost is absent, the first four lookups succeed, tv_traffic_lights is never
        // searched and the message names tv_traffic_cost.
        missingId: {
            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_strategy_name;
            TextView tvStrategyName = ViewBindings.findChildViewById(rootView, id);
            if (tvStrategyName == null) {
                break missingId;
            }

            id = R.id.tv_traffic_cost;
            TextView tvTrafficCost = ViewBindings.findChildViewById(rootView, id);
            if (tvTrafficCost == null) {
                break missingId;
            }

            id = R.id.tv_traffic_lights;
            TextView tvTrafficLights = ViewBindings.findChildViewById(rootView, id);
            if (tvTrafficLights == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new ItemRoutePlanCardBinding((LinearLayout) rootView, tvDistance, tvDuration,
                    tvStrategyName, tvTrafficCost, tvTrafficLights);
        }
        // The resource name makes the error readable instead of a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
