/*
 * Fills the seven LinearLayout fields of ActivityAuthorization0Start with views looked up by id,
 * and clears them again on unbind. findRequiredViewAsType throws, with the field description in
 * its message, when an id is missing or the view is not a LinearLayout. unbind can run only once
 * per binding.
 */
package com.sydalor.expressoil5minutes.authorization;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalor.expressoil5minutes.R;

public class ActivityAuthorization0Start_ViewBinding implements Unbinder {
  private ActivityAuthorization0Start target;

  @UiThread
  public ActivityAuthorization0Start_ViewBinding(ActivityAuthorization0Start target) {
    // The decor view is the root of the whole window, so views from the layout set by
    // setContentView are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthorization0Start_ViewBinding(ActivityAuthorization0Start target, View source) {
    this.target = target;

    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llFirm = Utils.findRequiredViewAsType(source, R.id.llFirm, "field 'llFirm'", LinearLayout.class);
    target.llPolitica = Utils.findRequiredViewAsType(source, R.id.llPolitica, "field 'llPolitica'", LinearLayout.class);
    target.llCallNext = Utils.findRequiredViewAsType(source, R.id.llCallNext, "field 'llCallNext'", LinearLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.llVersion, "field 'llVersion'", LinearLayout.class);
    target.llBtnStart = Utils.findRequiredViewAsType(source, R.id.llBtnStart, "field 'llBtnStart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAuthorization0Start target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.llProgress = null;
    target.llData = null;
    target.llFirm = null;
    target.llPolitica = null;
    target.llCallNext = null;
    target.llVersion = null;
    target.llBtnStart = null;
  }
}
