/*
 * Binds the fragment_bookmark layout, a FrameLayout root holding a placeholder LinearLayout and a
 * RecyclerView. inflate builds the tree, and bind resolves placeholderLL and then recyclerView.
 * bind returns a binding only when both exist; otherwise it throws a NullPointerException naming
 * the first missing ID's resource.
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

public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout placeholderLL;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBookmarkBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout placeholderLL, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.placeholderLL = placeholderLL;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Adding the root by hand afterwards keeps the return value as
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, leaving id set to the view that was not found.
    missingId: {
      id = R.id.placeholderLL;
      LinearLayout placeholderLL = rootView.findViewById(id);
      if (placeholderLL == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The field is the androidx RecyclerView, so the layout element must be that class or a
      // subclass for the assignment to succeed.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout for this cast to succeed.
      return new FragmentBookmarkBinding((FrameLayout) rootView, placeholderLL, recyclerView);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
