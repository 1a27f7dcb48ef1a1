/*
 * Binds the fragment_goto layout: two EditText fields and a Button under a FrameLayout root.
 * inflate creates the tree, and bind resolves goButton, juzET and pageET in that order. bind
 * returns a binding only when all three exist. Otherwise it reports the first missing ID by
 * resource name in a NullPointerException.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

public final class FragmentGotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button goButton;

  @NonNull
  public final EditText juzET;

  @NonNull
  public final EditText pageET;

  private FragmentGotoBinding(@NonNull FrameLayout rootView, @NonNull Button goButton,
      @NonNull EditText juzET, @NonNull EditText pageET) {
    this.rootView = rootView;
    this.goButton = goButton;
    this.juzET = juzET;
    this.pageET = pageET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goto, parent, false);
    // The one-argument inflate passes a null parent with attachToParent false, so this branch is
    // skipped there. A caller passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGotoBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out here with id still naming that view.
    missingId: {
      id = R.id.goButton;
      Button goButton = rootView.findViewById(id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.juzET;
      EditText juzET = rootView.findViewById(id);
      if (juzET == null) {
        break missingId;
      }

      id = R.id.pageET;
      EditText pageET = rootView.findViewById(id);
      if (pageET == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentGotoBinding((FrameLayout) rootView, goButton, juzET, pageET);
    }
    // getResourceName turns the failing ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
