/*
 * Inflates or binds the fragment_about layout and holds its root ConstraintLayout plus eleven
 * child views: nine TextViews and two LinearLayouts. bind verifies all eleven ids in alphabetical
 * order of their names and stops at the first one absent. Only after every check passes does it
 * call the private constructor. Both inflate overloads funnel into bind, so a caller can use every
 * field without null checks.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * 关于应用页面，显示应用版本信息、备案信息和协议链接
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutContentApprovalNumber;

  @NonNull
  public final TextView aboutSatelliteApprovalNumber;

  @NonNull
  public final TextView aboutTerrainApprovalNumber;

  /**
   * A LinearLayout rather than a TextView, so text setters are not available on it directly,
   * unlike the neighbouring number fields.
   */
  @NonNull
  public final LinearLayout copyright;

  @NonNull
  public final TextView icpNumber;

  @NonNull
  public final LinearLayout llAgreementLinks;

  @NonNull
  public final TextView tvAboutContent;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSubscribeAgreement;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored without further checks.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutContentApprovalNumber, @NonNull TextView aboutSatelliteApprovalNumber,
      @NonNull TextView aboutTerrainApprovalNumber, @NonNull LinearLayout copyright,
      @NonNull TextView icpNumber, @NonNull LinearLayout llAgreementLinks,
      @NonNull TextView tvAboutContent, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvSubscribeAgreement, @NonNull TextView tvTermsOfUse,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutContentApprovalNumber = aboutContentApprovalNumber;
    this.aboutSatelliteApprovalNumber = aboutSatelliteApprovalNumber;
    this.aboutTerrainApprovalNumber = aboutTerrainApprovalNumber;
    this.copyright = copyright;
    this.icpNumber = icpNumber;
    this.llAgreementLinks = llAgreementLinks;
    this.tvAboutContent = tvAboutContent;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSubscribeAgreement = tvSubscribeAgreement;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container, and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because attachToRoot is false; parent only shapes the
    // layout params. When attachToParent is true, addView needs a non-null parent or it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its id before searching, so the break leaves id pointing at the first
    // missing view. For example, if both icp_number and tv_version are absent, the message names
    // icp_number, because tv_version is never reached.
    missingId: {
      id = R.id.about_content_approval_number;
      TextView aboutContentApprovalNumber = ViewBindings.findChildViewById(rootView, id);
      if (aboutContentApprovalNumber == null) {
        break missingId;
      }

      id = R.id.about_satellite_approval_number;
      TextView aboutSatelliteApprovalNumber = ViewBindings.findChildViewById(rootView, id);
      if (aboutSatelliteApprovalNumber == null) {
        break missingId;
      }

      id = R.id.about_terrain_approval_number;
      TextView aboutTerrainApprovalNumber = ViewBindings.findChildViewById(rootView, id);
      if (aboutTerrainApprovalNumber == null) {
        break missingId;
      }

      id = R.id.copyright;
      LinearLayout copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.icp_number;
      TextView icpNumber = ViewBindings.findChildViewById(rootView, id);
      if (icpNumber == null) {
        break missingId;
      }

      id = R.id.ll_agreement_links;
      LinearLayout llAgreementLinks = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementLinks == null) {
        break missingId;
      }

      id = R.id.tv_about_content;
      TextView tvAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_agreement;
      TextView tvSubscribeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeAgreement == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout still passes all eleven
      // lookups and then fails with ClassCastException.
      return new FragmentAboutBinding((ConstraintLayout) rootView, aboutContentApprovalNumber,
          aboutSatelliteApprovalNumber, aboutTerrainApprovalNumber, copyright, icpNumber,
          llAgreementLinks, tvAboutContent, tvPrivacyPolicy, tvSubscribeAgreement, tvTermsOfUse,
          tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
