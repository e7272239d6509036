/*
 * Checks a staff member's personal code against the server. onClick validates the field and the
 * connection, then posts the code on a background thread. parseCode runs back on the UI thread and
 * reads the JSON answer. While the request runs, the progress layout replaces the data layout, and
 * parseCode swaps them back before any outcome. An accepted code is stored together with
 * KEY_IS_FIRST_START set to "true".
 */
package com.sydalor.expressoil5minutes.authorization;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.api.Function;
import com.sydalor.expressoil5minutes.api.Param;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A staff member enters a personal code, which the car service server accepts or refuses; an
 * accepted code is kept and the screen ends with RESULT_OK.
 */
public class ActivityAuthorization1Code extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.llBtnNext)
    LinearLayout llBtnNext;

    /**
     * Used from the request thread for the POST and from parseCode for saving settings.
     */
    private Function function = new Function();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_1_code);
        ButterKnife.bind(this);

        llBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Final so the background Runnable can capture it. The empty check below compares length
        // only, so a code made of spaces still goes to the server.
        final String code = etCode.getText().toString();
        if (code.length() == 0) {
            ActivityAuthorization0Start.showMessage(this, 1, "Ошибка ввода данных", "Введите персональный код");
        } else if (ActivityAuthorization0Start.CheckInternet(this)) {
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            final ArrayList<Param> params = new ArrayList<>();
            // The checkcode entry carries no value; only its name is sent, alongside the typed
            // code.
            params.add(new Param("checkcode", ""));
            params.add(new Param("code", code));

            // postRequest blocks, so it runs off the UI thread; runOnUiThread hands the answer
            // back because parseCode changes views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String answerRequest = function.postRequest("https://app.carservice.example/api.php", params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseCode(code, answerRequest);
                        }
                    });
                }
            }).start();
        }
    }

    private void parseCode(String code, String answerRequest) {
        Log.w("parseCode()", answerRequest);
        // Restored first, so the form is usable again whatever the outcome, including both failure
        // dialogs below.
        llProgress.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        // postRequest reports a failed request with this fixed text rather than throwing
        // (StartScreenTest gets it from a request that cannot complete), so it is matched
        // literally before any JSON parsing.
        if (answerRequest.equals("Ошибка при выполнении пост запроса")) {
            ActivityAuthorization0Start.showMessage(this, 1, "Ошибка работы с сервером", "Проблемы при выполнении запроса");
            return;
        }
        try {
            // A body that is not JSON, or that lacks ResultRequest, throws and lands in the catch;
            // only the exact value OK is accepted.
            if (new JSONObject(answerRequest).getString("ResultRequest").equals("OK")) {
                function.setStringResource(this, Function.KEY_PERSONAL_CODE, code);
                // StartScreenTest shows that with this key set to "true", the start screen skips
                // the code screen and opens the personal data screen.
                function.setStringResource(this, Function.KEY_IS_FIRST_START, "true");
                // The start screen, which opened this one for a result, reads RESULT_OK as the
                // signal to go on.
                setResult(RESULT_OK);
                finish();
            } else {
                ActivityAuthorization0Start.showMessage(this, 1, "Ошибка авторизации", "Персональный код не найден");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActivityAuthorization0Start.showMessage(this, 1, "Ошибка работы с сервером", "Проблемы при проверке персонального кода");
        }
    }
}
