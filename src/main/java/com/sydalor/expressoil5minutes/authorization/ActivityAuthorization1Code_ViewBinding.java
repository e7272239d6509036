/*
 * Binds ActivityAuthorization1Code's @BindView fields for Butter Knife. The constructors look up
 * each view in a root view and assign it to the activity's package-visible fields, and unbind sets
 * them back to null. ButterKnife.bind runs it in onCreate after setContentView, so the views exist
 * when they are looked up.
 */
package com.sydalor.expressoil5minutes.authorization;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalor.expressoil5minutes.R;

public class ActivityAuthorization1Code_ViewBinding implements Unbinder {
  private ActivityAuthorization1Code target;

  @UiThread
  public ActivityAuthorization1Code_ViewBinding(ActivityAuthorization1Code target) {
    // The window's decor view is the root, so views anywhere in the content set by setContentView
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthorization1Code_ViewBinding(ActivityAuthorization1Code target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the error.
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.llBtnNext = Utils.findRequiredViewAsType(source, R.id.llBtnNext, "field 'llBtnNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAuthorization1Code target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProgress = null;
    target.llData = null;
    target.etCode = null;
    target.llBtnNext = null;
  }
}
