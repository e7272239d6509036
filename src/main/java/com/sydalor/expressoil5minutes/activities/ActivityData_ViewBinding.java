/*
 * Looks up the views of an ActivityData layout by id with ButterKnife's Utils and stores them in
 * the activity's fields, then clears those fields again on unbind. Each required lookup throws if
 * its id is absent or the view has another type, so the layout must contain all fourteen views.
 * unbind may run only once per binding, since a second call throws.
 */
package com.sydalor.expressoil5minutes.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalor.expressoil5minutes.R;

public class ActivityData_ViewBinding implements Unbinder {
    private ActivityData target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set when
     * this constructor runs.
     */
    public ActivityData_ViewBinding(ActivityData target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityData_ViewBinding(ActivityData target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the view is missing or has the
        // wrong type.
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
        target.llAllEt = Utils.findRequiredViewAsType(source, R.id.llAllEt, "field 'llAllEt'", LinearLayout.class);
        target.etLastname = Utils.findRequiredViewAsType(source, R.id.etLastname, "field 'etLastname'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.etCard, "field 'etCard'", EditText.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
        target.llBtnSearchMark = Utils.findRequiredViewAsType(source, R.id.llBtnSearchMark, "field 'llBtnSearchMark'", LinearLayout.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
        target.llBtnSearchModel = Utils.findRequiredViewAsType(source, R.id.llBtnSearchModel, "field 'llBtnSearchModel'", LinearLayout.class);
        target.etGosNumber = Utils.findRequiredViewAsType(source, R.id.etGosNumber, "field 'etGosNumber'", EditText.class);
        target.etVin = Utils.findRequiredViewAsType(source, R.id.etVin, "field 'etVin'", EditText.class);
        target.llBtnNext = Utils.findRequiredViewAsType(source, R.id.llBtnNext, "field 'llBtnNext'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the stored reference is dropped
        // below.
        ActivityData target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference before clearing fields makes any later unbind call reach the
        // exception above.
        this.target = null;

        // Drops every view reference so the activity no longer holds the layout's views after
        // unbinding.
        target.llProgress = null;
        target.llData = null;
        target.llAllEt = null;
        target.etLastname = null;
        target.etName = null;
        target.etPhoneNumber = null;
        target.etCard = null;
        target.tvMark = null;
        target.llBtnSearchMark = null;
        target.tvModel = null;
        target.llBtnSearchModel = null;
        target.etGosNumber = null;
        target.etVin = null;
        target.llBtnNext = null;
    }
}
