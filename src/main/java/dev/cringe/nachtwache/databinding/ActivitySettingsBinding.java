/*
 * Binds the settings layout, rooted in a ScrollView, to ten typed child views: a radio group with
 * four buttons, two switches and three text views. inflate produces the root and bind finds every
 * child in a fixed order, storing each in a final field. An instance exists only when bind found
 * all ten. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import dev.cringe.nachtwache.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroupInterval;

  @NonNull
  public final RadioButton radioInterval120;

  @NonNull
  public final RadioButton radioInterval15;

  @NonNull
  public final RadioButton radioInterval30;

  @NonNull
  public final RadioButton radioInterval60;

  @NonNull
  public final MaterialSwitch switchAutoRefresh;

  @NonNull
  public final MaterialSwitch switchConfirmStartStop;

  @NonNull
  public final TextView textAboutPackage;

  @NonNull
  public final TextView textAboutServer;

  @NonNull
  public final TextView textAboutVersion;

  /**
   * Private, so every field is set once from bind's non-null lookups and cannot be reassigned.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup radioGroupInterval, @NonNull RadioButton radioInterval120,
      @NonNull RadioButton radioInterval15, @NonNull RadioButton radioInterval30,
      @NonNull RadioButton radioInterval60, @NonNull MaterialSwitch switchAutoRefresh,
      @NonNull MaterialSwitch switchConfirmStartStop, @NonNull TextView textAboutPackage,
      @NonNull TextView textAboutServer, @NonNull TextView textAboutVersion) {
    this.rootView = rootView;
    this.radioGroupInterval = radioGroupInterval;
    this.radioInterval120 = radioInterval120;
    this.radioInterval15 = radioInterval15;
    this.radioInterval30 = radioInterval30;
    this.radioInterval60 = radioInterval60;
    this.switchAutoRefresh = switchAutoRefresh;
    this.switchConfirmStartStop = switchConfirmStartStop;
    this.textAboutPackage = textAboutPackage;
    this.textAboutServer = textAboutServer;
    this.textAboutVersion = textAboutVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent only supplies layout params, and the optional
    // addView attaches afterwards. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Each view is looked up in turn, and the first null ends the block with id pointing at it.
    missingId: {
      // The radio group is checked before its buttons, so a layout missing the whole group reports
      // the group, not a button.
      id = R.id.radioGroupInterval;
      RadioGroup radioGroupInterval = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupInterval == null) {
        break missingId;
      }

      // The buttons are checked in the order 120, 15, 30, 60, not in numeric order. If both
      // radioInterval120 and radioInterval15 are missing, only radioInterval120 is reported.
      id = R.id.radioInterval120;
      RadioButton radioInterval120 = ViewBindings.findChildViewById(rootView, id);
      if (radioInterval120 == null) {
        break missingId;
      }

      id = R.id.radioInterval15;
      RadioButton radioInterval15 = ViewBindings.findChildViewById(rootView, id);
      if (radioInterval15 == null) {
        break missingId;
      }

      id = R.id.radioInterval30;
      RadioButton radioInterval30 = ViewBindings.findChildViewById(rootView, id);
      if (radioInterval30 == null) {
        break missingId;
      }

      id = R.id.radioInterval60;
      RadioButton radioInterval60 = ViewBindings.findChildViewById(rootView, id);
      if (radioInterval60 == null) {
        break missingId;
      }

      // Both switches must be present. A layout without switchConfirmStartStop fails after all
      // five radio lookups succeed.
      id = R.id.switchAutoRefresh;
      MaterialSwitch switchAutoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRefresh == null) {
        break missingId;
      }

      id = R.id.switchConfirmStartStop;
      MaterialSwitch switchConfirmStartStop = ViewBindings.findChildViewById(rootView, id);
      if (switchConfirmStartStop == null) {
        break missingId;
      }

      // The three text views are checked last, so they are reported only when every control above
      // was found.
      id = R.id.textAboutPackage;
      TextView textAboutPackage = ViewBindings.findChildViewById(rootView, id);
      if (textAboutPackage == null) {
        break missingId;
      }

      id = R.id.textAboutServer;
      TextView textAboutServer = ViewBindings.findChildViewById(rootView, id);
      if (textAboutServer == null) {
        break missingId;
      }

      id = R.id.textAboutVersion;
      TextView textAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAboutVersion == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ScrollView.
      return new ActivitySettingsBinding((ScrollView) rootView, radioGroupInterval,
          radioInterval120, radioInterval15, radioInterval30, radioInterval60, switchAutoRefresh,
          switchConfirmStartStop, textAboutPackage, textAboutServer, textAboutVersion);
    }
    // Turns the id of the failing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
