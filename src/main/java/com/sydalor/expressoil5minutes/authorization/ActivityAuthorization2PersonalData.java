/*
 * onClick is the only action. It shows an input-error dialog while either field is empty;
 * otherwise it stores both values through Function, with no server request, and finishes.
 */
package com.sydalor.expressoil5minutes.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.api.Function;

/**
 * The staff member's last name and name go into the settings; the screen then ends with RESULT_OK.
 */
public class ActivityAuthorization2PersonalData extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.etLastname)
    EditText etLastname;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.llBtnNext)
    LinearLayout llBtnNext;

    private Function function = new Function();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_2_personal_data);
        ButterKnife.bind(this);

        llBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String lastname = etLastname.getText().toString();
        String name = etName.getText().toString();
        // Only emptiness is checked: whitespace-only names pass, and text is stored as typed,
        // without trimming.
        if (lastname.length() == 0 || name.length() == 0) {
            ActivityAuthorization0Start.showMessage(this, 1, "Ошибка ввода данных", "Укажите фамилию и имя");
        } else {
            function.setStringResource(this, Function.KEY_LASTNAME, lastname);
            function.setStringResource(this, Function.KEY_NAME, name);
            // Reached only after both values are written, so the caller sees RESULT_OK only with
            // KEY_LASTNAME and KEY_NAME set.
            setResult(RESULT_OK);
            finish();
        }
    }
}
