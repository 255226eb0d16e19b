/*
 * Holds typed references to the three views of the fragment_my_pois layout: a progress bar, a list
 * and an empty-state text. inflate builds the tree from the layout and passes its root to bind,
 * which checks each id in order and either builds the object with all three references or throws,
 * naming the first id that is absent.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

public final class FragmentMyPoisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvSavedPois;

  @NonNull
  public final TextView tvEmptyFavPoi;

  private FragmentMyPoisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvSavedPois,
      @NonNull TextView tvEmptyFavPoi) {
    this.rootView = rootView;
    this.progressLoading = progressLoading;
    this.rvSavedPois = rvSavedPois;
    this.tvEmptyFavPoi = tvEmptyFavPoi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPoisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPoisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout root; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_pois, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPoisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the missing view; progress_loading
    // is checked first, then rv_saved_pois, then tvEmptyFavPoi.
    missingId: {
      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_saved_pois;
      RecyclerView rvSavedPois = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedPois == null) {
        break missingId;
      }

      id = R.id.tvEmptyFavPoi;
      TextView tvEmptyFavPoi = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFavPoi == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentMyPoisBinding((ConstraintLayout) rootView, progressLoading, rvSavedPois,
          tvEmptyFavPoi);
    }
    // Converts the id into a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
