/*
 * Binds one row of the bookmark_list_row layout, giving typed access to four TextViews and to the
 * row's LinearLayout. inflate builds the row, and bind resolves the text views by ID. bind throws
 * a NullPointerException naming the first missing one. Unlike the other fields, suraLL comes from
 * no ID lookup, so getRoot() and suraLL return the same object.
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

public final class BookmarkListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexTV;

  @NonNull
  public final TextView paraTV;

  @NonNull
  public final LinearLayout suraLL;

  @NonNull
  public final TextView suraTV;

  @NonNull
  public final TextView titleTV;

  private BookmarkListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView indexTV,
      @NonNull TextView paraTV, @NonNull LinearLayout suraLL, @NonNull TextView suraTV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.indexTV = indexTV;
    this.paraTV = paraTV;
    this.suraLL = suraLL;
    this.suraTV = suraTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a RecyclerView adapter passes its parent with attachToParent false, the row gets layout
    // parameters from the parent but is not added to it.
    View root = inflater.inflate(R.layout.bookmark_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the error code below, with id naming the missing
    // view.
    missingId: {
      id = R.id.indexTV;
      TextView indexTV = rootView.findViewById(id);
      if (indexTV == null) {
        break missingId;
      }

      id = R.id.paraTV;
      TextView paraTV = rootView.findViewById(id);
      if (paraTV == null) {
        break missingId;
      }

      // The root layout itself is the sura row container.
      LinearLayout suraLL = (LinearLayout) rootView;

      // suraLL needs no lookup, so a missing view can never be reported as suraLL. id still holds
      // paraTV's ID until this assignment.
      id = R.id.suraTV;
      TextView suraTV = rootView.findViewById(id);
      if (suraTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is passed twice: once as the root and once as suraLL.
      return new BookmarkListRowBinding((LinearLayout) rootView, indexTV, paraTV, suraLL, suraTV,
          titleTV);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
