/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which finds three FrameLayout containers by ID and casts the root to RelativeLayout.
 * The constructor is private, so every instance comes from bind with all fields set. If a required
 * view is absent, bind stops at the first one missing and throws a NullPointerException naming its
 * resource.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout readingContainer;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final FrameLayout tabbarContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout readingContainer, @NonNull FrameLayout splashContainer,
      @NonNull FrameLayout tabbarContainer) {
    this.rootView = rootView;
    this.readingContainer = readingContainer;
    this.splashContainer = splashContainer;
    this.tabbarContainer = tabbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the root is added by hand
    // afterwards. This way the returned root is the layout itself and not the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out while id still holds the ID that failed,
    // and the code after the block reports that ID.
    missingId: {
      id = R.id.reading_container;
      FrameLayout readingContainer = rootView.findViewById(id);
      if (readingContainer == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tabbar_container;
      FrameLayout tabbarContainer = rootView.findViewById(id);
      if (tabbarContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, readingContainer, splashContainer,
          tabbarContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
