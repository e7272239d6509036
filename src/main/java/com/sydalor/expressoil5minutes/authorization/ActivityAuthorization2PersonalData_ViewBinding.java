/*
 * Binds ActivityAuthorization2PersonalData's two EditText fields and its next button for Butter
 * Knife. The constructors look each view up by id and assign it, and unbind sets the fields back
 * to null; it is created by ButterKnife.bind in onCreate, after setContentView.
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

public class ActivityAuthorization2PersonalData_ViewBinding implements Unbinder {
  private ActivityAuthorization2PersonalData target;

  @UiThread
  public ActivityAuthorization2PersonalData_ViewBinding(ActivityAuthorization2PersonalData target) {
    // Searches from the decor view, so any view in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAuthorization2PersonalData_ViewBinding(ActivityAuthorization2PersonalData target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the quoted field.
    target.etLastname = Utils.findRequiredViewAsType(source, R.id.etLastname, "field 'etLastname'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.llBtnNext = Utils.findRequiredViewAsType(source, R.id.llBtnNext, "field 'llBtnNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAuthorization2PersonalData target = this.target;
    // Bindings can be cleared once; a repeated call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLastname = null;
    target.etName = null;
    target.llBtnNext = null;
  }
}
