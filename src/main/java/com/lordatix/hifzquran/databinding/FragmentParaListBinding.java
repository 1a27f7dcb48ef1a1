/*
 * Binds the fragment_para_list layout, whose FrameLayout root holds one RecyclerView. inflate
 * creates the tree and passes the root to bind. With only one required view, bind checks the
 * result directly and throws at once instead of using a labeled block.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

public final class FragmentParaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentParaListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_para_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParaListBinding bind(@NonNull View rootView) {
    // id is used only for the single lookup and for the error message when that lookup fails.
    int id;

    id = R.id.recyclerView;
    RecyclerView recyclerView = rootView.findViewById(id);
    // findViewById searches the root and all its descendants. A null result means no view in the
    // tree has this ID.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so the layout's top element must be one.
    return new FragmentParaListBinding((FrameLayout) rootView, recyclerView);
  }
}
