/*
 * Inflates or binds the dialog_location_rationale layout and keeps its root LinearLayout, an
 * ImageView and a TextView. bind looks up the two children by id and reuses the root itself as the
 * content field, then calls the private constructor. Both inflate overloads end in bind.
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
 * 定位权限说明弹窗布局
 */
public final class DialogLocationRationaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRationaleIcon;

  /**
   * Holds the very same object as rootView, so any change made through it, such as padding or
   * visibility, applies to the whole view returned by getRoot().
   */
  @NonNull
  public final LinearLayout llRationaleDialogContent;

  @NonNull
  public final TextView tvRationaleText;

  private DialogLocationRationaleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRationaleIcon, @NonNull LinearLayout llRationaleDialogContent,
      @NonNull TextView tvRationaleText) {
    this.rootView = rootView;
    this.ivRationaleIcon = ivRationaleIcon;
    this.llRationaleDialogContent = llRationaleDialogContent;
    this.tvRationaleText = tvRationaleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_location_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationRationaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_rationale_icon;
      ImageView ivRationaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRationaleIcon == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly. A root that is not a
      // LinearLayout throws ClassCastException before tv_rationale_text is searched, even when the
      // icon was found.
      LinearLayout llRationaleDialogContent = (LinearLayout) rootView;

      id = R.id.tv_rationale_text;
      TextView tvRationaleText = ViewBindings.findChildViewById(rootView, id);
      if (tvRationaleText == null) {
        break missingId;
      }

      return new DialogLocationRationaleBinding((LinearLayout) rootView, ivRationaleIcon,
          llRationaleDialogContent, tvRationaleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
