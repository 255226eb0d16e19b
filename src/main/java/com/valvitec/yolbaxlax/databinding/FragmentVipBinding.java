/*
 * Binds the fragment_vip layout, rooted in a ConstraintLayout, to seven required views: Button
 * btnPay, ImageButton ivBackBtn, two RecyclerViews, a NestedScrollView and two TextViews. inflate
 * builds the view tree and passes it to bind, and bind can also be called directly on a tree
 * inflated elsewhere. bind checks the ids in declaration order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding has no null field.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageButton ivBackBtn;

  @NonNull
  public final RecyclerView rvBanner;

  /**
   * As with rvBanner, only the RecyclerView itself is bound here; no adapter or layout manager is
   * set on either one.
   */
  @NonNull
  public final RecyclerView rvVipPackages;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvNoAutoPayScroll;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * The constructor is private and does no checks of its own, so the non-null guarantee rests
   * entirely on bind.
   */
  private FragmentVipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull ImageButton ivBackBtn, @NonNull RecyclerView rvBanner,
      @NonNull RecyclerView rvVipPackages, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvNoAutoPayScroll, @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivBackBtn = ivBackBtn;
    this.rvBanner = rvBanner;
    this.rvVipPackages = rvVipPackages;
    this.scrollContent = scrollContent;
    this.tvNoAutoPayScroll = tvNoAutoPayScroll;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if btn_pay and iv_back_btn are found but rv_banner is not, the break leaves id at
    // R.id.rv_banner, the message reports that resource name, and the four later ids are never
    // checked.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageButton ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      RecyclerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_vip_packages;
      RecyclerView rvVipPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvVipPackages == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_no_auto_pay_scroll;
      TextView tvNoAutoPayScroll = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAutoPayScroll == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven lookups succeed, so a root of
      // another type throws a ClassCastException only once the views themselves were found.
      return new FragmentVipBinding((ConstraintLayout) rootView, btnPay, ivBackBtn, rvBanner,
          rvVipPackages, scrollContent, tvNoAutoPayScroll, tvVipAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
