/*
 * Binds the fragment_tabbar layout to nine non-null fields: a bottom navigation bar, a FrameLayout
 * container, and title and search views. Both inflate overloads route through bind, which looks up
 * each ID in field order and throws NullPointerException naming the first one missing. getRoot
 * returns the outer FrameLayout passed to bind.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("ALL")
public final class FragmentTabbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by ID within the tree, stored separately from rootView even though both
   * share the type.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Comes from the Material Components library; bind only finds this view and sets no menu or
   * listener on it.
   */
  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ImageView searchCancelIV;

  /**
   * Declared as EditText, so the view under this ID must be an EditText or a subclass; a plain
   * TextView there makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIV;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final ImageView tabbarMenuV;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final TextView titleTV;

  private FragmentTabbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull BottomNavigationView navigationView, @NonNull ImageView searchCancelIV,
      @NonNull EditText searchET, @NonNull ImageView searchIV, @NonNull LinearLayout searchLL,
      @NonNull ImageView tabbarMenuV, @NonNull LinearLayout titleLL, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.container = container;
    this.navigationView = navigationView;
    this.searchCancelIV = searchCancelIV;
    this.searchET = searchET;
    this.searchIV = searchIV;
    this.searchLL = searchLL;
    this.tabbarMenuV = tabbarMenuV;
    this.titleLL = titleLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the add, when requested, happens in the branch
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      // findViewById tests rootView itself before its children, so this lookup would return the
      // root if the root carried this ID.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigationView;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.searchCancelIV;
      ImageView searchCancelIV = rootView.findViewById(id);
      if (searchCancelIV == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = rootView.findViewById(id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIV;
      ImageView searchIV = rootView.findViewById(id);
      if (searchIV == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = rootView.findViewById(id);
      if (searchLL == null) {
        break missingId;
      }

      // Looked up as ImageView under the ID tabbarMenuV, exactly as named in the layout resources.
      id = R.id.tabbarMenuV;
      ImageView tabbarMenuV = rootView.findViewById(id);
      if (tabbarMenuV == null) {
        break missingId;
      }

      id = R.id.titleLL;
      LinearLayout titleLL = rootView.findViewById(id);
      if (titleLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point; the root must still be a FrameLayout for
      // the cast.
      return new FragmentTabbarBinding((FrameLayout) rootView, container, navigationView,
          searchCancelIV, searchET, searchIV, searchLL, tabbarMenuV, titleLL, titleTV);
    }
    // The resource name replaces the bare integer, so the failure message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
