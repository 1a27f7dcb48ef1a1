/*
 * Wraps the fragment_splash layout and exposes four of its views as non-null fields after a
 * successful bind. inflate builds the layout and optionally adds it to a parent before bind runs.
 * bind either returns a binding or throws NullPointerException naming the first absent ID.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

@SuppressWarnings("ALL")
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fbInfoLL;

  @NonNull
  public final TextView fbInfoTV;

  @NonNull
  public final LinearLayout logoLL;

  /**
   * Declared as ImageView, so any ImageView subclass under this ID also satisfies the lookup.
   */
  @NonNull
  public final ImageView volumeIV;

  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout fbInfoLL,
      @NonNull TextView fbInfoTV, @NonNull LinearLayout logoLL, @NonNull ImageView volumeIV) {
    this.rootView = rootView;
    this.fbInfoLL = fbInfoLL;
    this.fbInfoTV = fbInfoTV;
    this.logoLL = logoLL;
    this.volumeIV = volumeIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; it is not attached at this
    // step.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // Attaching before bind means a failed lookup still leaves the root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.fbInfoLL;
      LinearLayout fbInfoLL = rootView.findViewById(id);
      if (fbInfoLL == null) {
        break missingId;
      }

      id = R.id.fbInfoTV;
      TextView fbInfoTV = rootView.findViewById(id);
      if (fbInfoTV == null) {
        break missingId;
      }

      id = R.id.logoLL;
      LinearLayout logoLL = rootView.findViewById(id);
      if (logoLL == null) {
        break missingId;
      }

      id = R.id.volumeIV;
      ImageView volumeIV = rootView.findViewById(id);
      if (volumeIV == null) {
        break missingId;
      }

      // Reached only when fbInfoLL, fbInfoTV, logoLL and volumeIV were all found; the root must
      // also be a FrameLayout for the cast to succeed.
      return new FragmentSplashBinding((FrameLayout) rootView, fbInfoLL, fbInfoTV, logoLL, volumeIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
