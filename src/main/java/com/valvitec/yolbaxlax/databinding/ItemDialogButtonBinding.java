/*
 * Binds the item_dialog_button layout, a FrameLayout root wrapping a single Button. With only one
 * child to find, bind uses a plain if instead of a labelled block, and inflate feeds its freshly
 * built tree straight into bind.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * ItemDialogButton的Binding类
 */
public final class ItemDialogButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button tvButton;

    private ItemDialogButtonBinding(@NonNull FrameLayout rootView,
            @NonNull Button tvButton) {
        this.rootView = rootView;
        this.tvButton = tvButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are generated for the FrameLayout root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_button, parent, false);
        // A true attachToParent with a null parent fails here on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogButtonBinding bind(@NonNull View rootView) {
        int id = R.id.tv_button;
        Button tvButton = ViewBindings.findChildViewById(rootView, id);
        // The message carries the resource name, so a layout lacking tv_button reports that name
        // rather than an integer id.
        if (tvButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Assumes the root is a FrameLayout; any other root type throws ClassCastException.
        return new ItemDialogButtonBinding((FrameLayout) rootView, tvButton);
    }
}
