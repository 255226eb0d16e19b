/*
 * Holds typed references to the nineteen views of the fragment_me layout, a scrolling screen of
 * rows, text fields and images. The inflate methods build the tree from the layout and hand its
 * root to bind. bind searches for each required id in field order and either builds the object
 * with every reference filled or throws, naming the first id that is absent. After construction
 * the references are final and never change.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as LinearLayout even though it is named like a button, so callers get a layout container
   * here, not a Button.
   */
  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnCheckUpdate;

  @NonNull
  public final LinearLayout btnGroups1;

  @NonNull
  public final LinearLayout btnGroups2;

  @NonNull
  public final LinearLayout btnHelpCenter;

  /**
   * Unlike the other btn entries, this one is an actual ImageButton.
   */
  @NonNull
  public final ImageButton btnSettings1;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnVipCenter;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final LinearLayout myPois;

  @NonNull
  public final LinearLayout myVehicles;

  @NonNull
  public final LinearLayout switchLanguage;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvUserIsVipExpire;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final LinearLayout userInfoCard;

  private FragmentMeBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout btnAbout,
      @NonNull LinearLayout btnCheckUpdate, @NonNull LinearLayout btnGroups1,
      @NonNull LinearLayout btnGroups2, @NonNull LinearLayout btnHelpCenter,
      @NonNull ImageButton btnSettings1, @NonNull LinearLayout btnShare,
      @NonNull LinearLayout btnVipCenter, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivUserAvatar, @NonNull ImageView ivVipBadge, @NonNull LinearLayout myPois,
      @NonNull LinearLayout myVehicles, @NonNull LinearLayout switchLanguage,
      @NonNull TextView tvCurrentLanguage, @NonNull TextView tvUserIsVipExpire,
      @NonNull TextView tvUserPhone, @NonNull LinearLayout userInfoCard) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnGroups1 = btnGroups1;
    this.btnGroups2 = btnGroups2;
    this.btnHelpCenter = btnHelpCenter;
    this.btnSettings1 = btnSettings1;
    this.btnShare = btnShare;
    this.btnVipCenter = btnVipCenter;
    this.contentLayout = contentLayout;
    this.ivUserAvatar = ivUserAvatar;
    this.ivVipBadge = ivVipBadge;
    this.myPois = myPois;
    this.myVehicles = myVehicles;
    this.switchLanguage = switchLanguage;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvUserIsVipExpire = tvUserIsVipExpire;
    this.tvUserPhone = tvUserPhone;
    this.userInfoCard = userInfoCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The view passed to bind, which is the layout root when the object came from inflate.
    return rootView;
  }

  /**
   * With no parent and no attachment, the caller must place getRoot() in a hierarchy itself, and
   * the root's layout params are not built from any parent.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false, so the inflater returns the layout root itself rather than the
    // parent; the parent, if given, still guides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation surfaces a missing id at once rather than at first use.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all of these ids. The root must be a NestedScrollView,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each search, so after a break it still names the view that failed.
    // With both btn_share and user_info_card absent, only btn_share is reported, because it is
    // checked first.
    missingId: {
      id = R.id.btn_about;
      LinearLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_check_update;
      LinearLayout btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btn_groups_1;
      LinearLayout btnGroups1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGroups1 == null) {
        break missingId;
      }

      id = R.id.btn_groups_2;
      LinearLayout btnGroups2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGroups2 == null) {
        break missingId;
      }

      id = R.id.btn_help_center;
      LinearLayout btnHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpCenter == null) {
        break missingId;
      }

      id = R.id.btn_settings1;
      ImageButton btnSettings1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings1 == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_vip_center;
      LinearLayout btnVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnVipCenter == null) {
        break missingId;
      }

      // content_layout is looked up like the others, so it must be present too.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.my_pois;
      LinearLayout myPois = ViewBindings.findChildViewById(rootView, id);
      if (myPois == null) {
        break missingId;
      }

      id = R.id.my_vehicles;
      LinearLayout myVehicles = ViewBindings.findChildViewById(rootView, id);
      if (myVehicles == null) {
        break missingId;
      }

      id = R.id.switch_language;
      LinearLayout switchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_user_is_vip_expire;
      TextView tvUserIsVipExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIsVipExpire == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.user_info_card;
      LinearLayout userInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCard == null) {
        break missingId;
      }

      // Reached only when all of the lookups above returned non-null.
      return new FragmentMeBinding((NestedScrollView) rootView, btnAbout, btnCheckUpdate,
          btnGroups1, btnGroups2, btnHelpCenter, btnSettings1, btnShare, btnVipCenter,
          contentLayout, ivUserAvatar, ivVipBadge, myPois, myVehicles, switchLanguage,
          tvCurrentLanguage, tvUserIsVipExpire, tvUserPhone, userInfoCard);
    }
    // Converts the numeric id to its package:id/entry name; for example, a failed first check
    // yields a name ending in id/btn_about. An id with no name makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
