/*
 * Binds one row of the para_list_row layout, whose root is a LinearLayout, to five view fields.
 * bind looks up four TextViews by ID and reuses the root itself as suraLL, then builds the binding
 * or throws naming the first missing ID. getRoot and suraLL therefore return the same object.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

@SuppressWarnings("ALL")
public final class ParaListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTV;

  /**
   * Same object as rootView; bind assigns it from the root rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout suraLL;

  @NonNull
  public final TextView suraNoTV;

  @NonNull
  public final TextView titleArTV;

  @NonNull
  public final TextView titleTV;

  private ParaListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView countTV,
      @NonNull LinearLayout suraLL, @NonNull TextView suraNoTV, @NonNull TextView titleArTV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.countTV = countTV;
    this.suraLL = suraLL;
    this.suraNoTV = suraNoTV;
    this.titleArTV = titleArTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParaListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParaListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row's XML layout params take effect, while attachment is left to the
    // branch below or to the caller.
    View root = inflater.inflate(R.layout.para_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParaListRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.countTV;
      TextView countTV = rootView.findViewById(id);
      if (countTV == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is used directly, so suraLL is never
      // missing. A root that is not a LinearLayout throws ClassCastException here, before suraNoTV
      // is checked.
      LinearLayout suraLL = (LinearLayout) rootView;

      id = R.id.suraNoTV;
      TextView suraNoTV = rootView.findViewById(id);
      if (suraNoTV == null) {
        break missingId;
      }

      id = R.id.titleArTV;
      TextView titleArTV = rootView.findViewById(id);
      if (titleArTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as suraLL.
      return new ParaListRowBinding((LinearLayout) rootView, countTV, suraLL, suraNoTV, titleArTV,
          titleTV);
    }
    // id never holds a value for suraLL, since only the countTV, suraNoTV, titleArTV and titleTV
    // checks can trigger the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
