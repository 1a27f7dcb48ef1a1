/*
 * Binds the activity_settings layout. Its LinearLayout root holds a back image, a title row, a
 * switch with its label, a radio group with horizontal and vertical buttons, and a save button.
 * inflate builds the tree and passes its root to bind. bind resolves the nine child views in a
 * fixed order and stops at the first one missing. The private constructor only stores the resolved
 * views, so each instance has all fields non-null.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIV;

  @NonNull
  public final RadioButton horizontalRadioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView switchTV;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RadioButton verticalRadioButton;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIV,
      @NonNull RadioButton horizontalRadioButton, @NonNull RadioGroup radioGroup,
      @NonNull Button saveButton, @NonNull Switch switchButton, @NonNull TextView switchTV,
      @NonNull LinearLayout titleLL, @NonNull TextView titleTV,
      @NonNull RadioButton verticalRadioButton) {
    this.rootView = rootView;
    this.backIV = backIV;
    this.horizontalRadioButton = horizontalRadioButton;
    this.radioGroup = radioGroup;
    this.saveButton = saveButton;
    this.switchButton = switchButton;
    this.switchTV = switchTV;
    this.titleLL = titleLL;
    this.titleTV = titleTV;
    this.verticalRadioButton = verticalRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the return value. Passing
    // parent still lets the root's layout parameters be resolved against it. The manual addView
    // then attaches the root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the ID that was being looked
    // up.
    missingId: {
      // Lookups run in this fixed order. If several views are missing, only the first is reported;
      // when backIV and saveButton are both absent, the error names backIV.
      id = R.id.backIV;
      ImageView backIV = rootView.findViewById(id);
      if (backIV == null) {
        break missingId;
      }

      id = R.id.horizontal_radio_button;
      RadioButton horizontalRadioButton = rootView.findViewById(id);
      if (horizontalRadioButton == null) {
        break missingId;
      }

      // radioGroup and the two radio buttons are each looked up from the root. The binding does
      // not tie the buttons to the group.
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The field type is the framework android.widget.Switch. The layout element must be that
      // class or a subclass, or this assignment throws ClassCastException.
      Switch switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchTV;
      TextView switchTV = rootView.findViewById(id);
      if (switchTV == null) {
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

      id = R.id.vertical_radio_button;
      RadioButton verticalRadioButton = rootView.findViewById(id);
      if (verticalRadioButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivitySettingsBinding((LinearLayout) rootView, backIV, horizontalRadioButton,
          radioGroup, saveButton, switchButton, switchTV, titleLL, titleTV, verticalRadioButton);
    }
    // Reached only through a break. It converts the failing ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
