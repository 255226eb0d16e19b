/*
 * Wraps a traffic progress bar layout that has no root of its own: inflate adds the layout's views
 * straight into a caller-supplied parent and then binds against that parent. bind finds four
 * required children by ID in turn and throws on the first absent one, naming it. Whatever view is
 * passed to bind becomes the root that getRoot returns.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.navi.view.TmcBarView;
import com.valvitec.yolbaxlax.R;

public final class NavitationPageTrafficProgressBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBarView;

  @NonNull
  public final TmcBarView tmcBarView;

  @NonNull
  public final CardView tmcBarViewBg;

  @NonNull
  public final TextView tvBarView;

  private NavitationPageTrafficProgressBarBinding(@NonNull View rootView,
      @NonNull ImageView ivBarView, @NonNull TmcBarView tmcBarView,
      @NonNull CardView tmcBarViewBg, @NonNull TextView tvBarView) {
    this.rootView = rootView;
    this.ivBarView = ivBarView;
    this.tmcBarView = tmcBarView;
    this.tmcBarViewBg = tmcBarViewBg;
    this.tvBarView = tvBarView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavitationPageTrafficProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // its parameter name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null; the views then live
    // directly under parent, which is why parent, not the inflated result, is passed to bind.
    inflater.inflate(R.layout.navitation_page_traffic_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static NavitationPageTrafficProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the ID whose lookup returned null, which the code after the block uses
    // for the message.
    missingId: {
      id = R.id.iv_bar_view;
      ImageView ivBarView = ViewBindings.findChildViewById(rootView, id);
      if (ivBarView == null) {
        break missingId;
      }

      id = R.id.tmc_bar_view;
      TmcBarView tmcBarView = ViewBindings.findChildViewById(rootView, id);
      if (tmcBarView == null) {
        break missingId;
      }

      id = R.id.tmc_bar_view_bg;
      CardView tmcBarViewBg = ViewBindings.findChildViewById(rootView, id);
      if (tmcBarViewBg == null) {
        break missingId;
      }

      id = R.id.tv_bar_view;
      TextView tvBarView = ViewBindings.findChildViewById(rootView, id);
      if (tvBarView == null) {
        break missingId;
      }

      return new NavitationPageTrafficProgressBarBinding(rootView, ivBarView, tmcBarView,
          tmcBarViewBg, tvBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
