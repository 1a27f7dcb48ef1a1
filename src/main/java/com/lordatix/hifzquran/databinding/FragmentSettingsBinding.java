/*
 * Gives typed, non-null access to seven views of the fragment_settings layout. The inflate
 * overloads build that layout and defer to bind, which looks up bannerRL through versionTV in
 * order. bind either returns a filled binding or throws, naming the first absent ID. The root must
 * be a FrameLayout and is returned unchanged by getRoot.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

@SuppressWarnings("ALL")
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as RelativeLayout, unlike the LinearLayout fields that follow, so the view under this
   * ID must be a RelativeLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout bannerRL;

  @NonNull
  public final LinearLayout contactLL;

  @NonNull
  public final LinearLayout followFBLL;

  @NonNull
  public final LinearLayout moreAppsLL;

  @NonNull
  public final LinearLayout settingsLL;

  @NonNull
  public final LinearLayout shareLL;

  @NonNull
  public final TextView versionTV;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bannerRL,
      @NonNull LinearLayout contactLL, @NonNull LinearLayout followFBLL,
      @NonNull LinearLayout moreAppsLL, @NonNull LinearLayout settingsLL,
      @NonNull LinearLayout shareLL, @NonNull TextView versionTV) {
    this.rootView = rootView;
    this.bannerRL = bannerRL;
    this.contactLL = contactLL;
    this.followFBLL = followFBLL;
    this.moreAppsLL = moreAppsLL;
    this.settingsLL = settingsLL;
    this.shareLL = shareLL;
    this.versionTV = versionTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only to build the root's layout params; attaching happens below and only
    // on request, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    // If contactLL and versionTV are both missing, the block exits at contactLL and only that ID
    // appears in the exception.
    missingId: {
      id = R.id.bannerRL;
      RelativeLayout bannerRL = rootView.findViewById(id);
      if (bannerRL == null) {
        break missingId;
      }

      id = R.id.contactLL;
      LinearLayout contactLL = rootView.findViewById(id);
      if (contactLL == null) {
        break missingId;
      }

      id = R.id.followFBLL;
      LinearLayout followFBLL = rootView.findViewById(id);
      if (followFBLL == null) {
        break missingId;
      }

      id = R.id.moreAppsLL;
      LinearLayout moreAppsLL = rootView.findViewById(id);
      if (moreAppsLL == null) {
        break missingId;
      }

      id = R.id.settingsLL;
      LinearLayout settingsLL = rootView.findViewById(id);
      if (settingsLL == null) {
        break missingId;
      }

      id = R.id.shareLL;
      LinearLayout shareLL = rootView.findViewById(id);
      if (shareLL == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = rootView.findViewById(id);
      if (versionTV == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the cast also requires the root
      // itself to be a FrameLayout.
      return new FragmentSettingsBinding((FrameLayout) rootView, bannerRL, contactLL, followFBLL,
          moreAppsLL, settingsLL, shareLL, versionTV);
    }
    // Converts the numeric ID back to its resource name, for example one ending in id/shareLL, so
    // the failure names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
