/*
 * Binds the fragment_sura_list layout to a LinearLayout and a RecyclerView beneath a FrameLayout
 * root. inflate builds the layout and defers to bind. bind checks mainLL before recyclerView and
 * throws with the name of the first missing ID instead of returning a partial binding.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

@SuppressWarnings("ALL")
public final class FragmentSuraListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainLL;

  /**
   * Stored exactly as found; this class sets no adapter or layout manager, so callers must
   * configure it before it can show items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSuraListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLL,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mainLL = mainLL;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null, as in the single-argument overload, the root's XML layout params are not
    // applied.
    View root = inflater.inflate(R.layout.fragment_sura_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuraListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.mainLL;
      LinearLayout mainLL = rootView.findViewById(id);
      if (mainLL == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSuraListBinding((FrameLayout) rootView, mainLL, recyclerView);
    }
    // Reached only through a break, so id is mainLL's ID if that lookup failed, otherwise
    // recyclerView's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
