/*
 * Gives typed access to the views of the item_bus_step_detail layout: a LinearLayout root holding
 * a FrameLayout, an ImageView, a LinearLayout container, three TextViews and two plain Views. Both
 * inflate overloads end in bind, which looks each child up by id in a fixed order. It builds the
 * binding only when all eight are present and otherwise throws a NullPointerException naming the
 * first missing id. Fields are final and set once, so a binding always refers to the tree it was
 * bound to.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * ItemBusStepDetail的Binding类
 */
public final class ItemBusStepDetailBinding implements ViewBinding {
    /**
     * Private and read through getRoot, which narrows the ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flLineIcon;
    @NonNull
    public final ImageView ivLineIcon;
    @NonNull
    public final LinearLayout llBusPassStations;
    @NonNull
    public final TextView tvBusDirection;
    @NonNull
    public final TextView tvBusName;
    @NonNull
    public final TextView tvBusTime;
    @NonNull
    public final View viewLineBar;
    @NonNull
    public final View viewLineCircle;

    /**
     * Only reached from bind after every lookup has returned non-null, which is what keeps the
     * NonNull fields true.
     */
    private ItemBusStepDetailBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flLineIcon, @NonNull ImageView ivLineIcon,
            @NonNull LinearLayout llBusPassStations, @NonNull TextView tvBusDirection,
            @NonNull TextView tvBusName, @NonNull TextView tvBusTime,
            @NonNull View viewLineBar, @NonNull View viewLineCircle) {
        this.rootView = rootView;
        this.flLineIcon = flLineIcon;
        this.ivLineIcon = ivLineIcon;
        this.llBusPassStations = llBusPassStations;
        this.tvBusDirection = tvBusDirection;
        this.tvBusName = tvBusName;
        this.tvBusTime = tvBusTime;
        this.viewLineBar = viewLineBar;
        this.viewLineCircle = viewLineCircle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root; use the
     * three-argument form when a parent exists.
     */
    @NonNull
    public static ItemBusStepDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusStepDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build layout params for
        // the root from the parent and still return the item root rather than the parent.
        View root = inflater.inflate(R.layout.item_bus_step_detail, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusStepDetailBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the id it searched for; if
        // tv_bus_direction is absent, the first three lookups succeed, id stays at
        // R.id.tv_bus_direction and the message below names it.
        missingId: {
            id = R.id.fl_line_icon;
            FrameLayout flLineIcon = ViewBindings.findChildViewById(rootView, id);
            if (flLineIcon == null) {
                break missingId;
            }

            id = R.id.iv_line_icon;
            ImageView ivLineIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLineIcon == null) {
                break missingId;
            }

            id = R.id.ll_bus_pass_stations;
            LinearLayout llBusPassStations = ViewBindings.findChildViewById(rootView, id);
            if (llBusPassStations == null) {
                break missingId;
            }

            id = R.id.tv_bus_direction;
            TextView tvBusDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvBusDirection == null) {
                break missingId;
            }

            id = R.id.tv_bus_name;
            TextView tvBusName = ViewBindings.findChildViewById(rootView, id);
            if (tvBusName == null) {
                break missingId;
            }

            id = R.id.tv_bus_time;
            TextView tvBusTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBusTime == null) {
                break missingId;
            }

            id = R.id.view_line_bar;
            View viewLineBar = ViewBindings.findChildViewById(rootView, id);
            if (viewLineBar == null) {
                break missingId;
            }

            id = R.id.view_line_circle;
            View viewLineCircle = ViewBindings.findChildViewById(rootView, id);
            if (viewLineCircle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemBusStepDetailBinding((LinearLayout) rootView, flLineIcon, ivLineIcon,
                    llBusPassStations, tvBusDirection, tvBusName, tvBusTime, viewLineBar,
                    viewLineCircle);
        }
        // Turns the numeric id into its resource name so the exception says which view is absent
        // rather than giving an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
