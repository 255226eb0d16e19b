/*
 * Binds the layout_app_header layout, the app header included in activity_startup under app_info.
 * Nothing in it is looked up by id, so the binding holds only its LinearLayout root.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valvitec.yolbaxlax.R;

public final class LayoutAppHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAppHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppHeaderBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails with ClassCastException.
    return new LayoutAppHeaderBinding((LinearLayout) rootView);
  }
}
