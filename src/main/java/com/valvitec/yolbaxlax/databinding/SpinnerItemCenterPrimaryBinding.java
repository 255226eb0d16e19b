/*
 * Binds a centered spinner item layout consisting of one TextView, which serves as both the root
 * and text1, so bind only casts the view it is given. inflate never lets the inflater attach; it
 * adds the view to the parent itself when attachToParent is true, and the parent must then be
 * non-null.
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

public final class SpinnerItemCenterPrimaryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerItemCenterPrimaryBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemCenterPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemCenterPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_center_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemCenterPrimaryBinding bind(@NonNull View rootView) {
    // Needed because a cast of null does not throw, so a null argument would otherwise produce a
    // binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view passed in must be a TextView, or this cast fails with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerItemCenterPrimaryBinding((TextView) rootView, text1);
  }
}
