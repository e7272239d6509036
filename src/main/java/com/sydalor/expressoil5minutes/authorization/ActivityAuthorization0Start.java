/*
 * Serves as the start screen of the sign-in flow. The start button checks connectivity, shows the
 * progress panel and posts a version request on a background thread. parseVersion then handles the
 * reply on the UI thread: it reports errors and restores the data panel, or, when the version is
 * "1", opens the code screen, or the personal-data screen if the first-start flag reads "true".
 * onActivityResult chains the code screen to the personal-data screen and then to ActivityData,
 * and a cancel at either step restores the data panel. The other links open web pages, the dialer
 * and the store page.
 */
package com.sydalor.expressoil5minutes.authorization;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.activities.ActivityData;
import com.sydalor.expressoil5minutes.api.Function;
import com.sydalor.expressoil5minutes.api.Param;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityAuthorization0Start extends AppCompatActivity implements View.OnClickListener {
    /**
     * These request codes tell onActivityResult which child screen has returned, so they only need
     * to differ from each other.
     */
    private final int START_ACTIVITY_FOR_RESULT_1_CODE = 4752;
    private final int START_ACTIVITY_FOR_RESULT_2_PERSONAL_DATA = 9375;

    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llFirm)
    LinearLayout llFirm;
    @BindView(R.id.llPolitica)
    LinearLayout llPolitica;
    @BindView(R.id.llCallNext)
    LinearLayout llCallNext;
    @BindView(R.id.llVersion)
    LinearLayout llVersion;
    @BindView(R.id.llBtnStart)
    LinearLayout llBtnStart;

    /**
     * Function keeps no instance state, so one instance serves every request from this screen.
     */
    private Function function=new Function();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() returns null when the theme has no action bar, so this call relies
        // on a theme that provides one.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_authorization_0_start);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout, and the listeners below need the bound fields to be non-null.
        ButterKnife.bind(this);

        llFirm.setOnClickListener(this);
        llPolitica.setOnClickListener(this);
        llCallNext.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llBtnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFirm:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://vendor.example"));
                startActivity(intent);
                break;
            case R.id.llPolitica:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("http://vendor.example/pd-policy"));
                startActivity(intent2);
                break;
            case R.id.llCallNext:
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:88000000000"));
                // The dial intent is started only if some app can handle it, which avoids an
                // ActivityNotFoundException on devices without a dialer.
                if (intentPhone.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentPhone);
                }
                break;
            case R.id.llVersion:
                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sydalor.expressoil5minutes"));
                startActivity(intent3);
                break;
            case R.id.llBtnStart:
                getVersion();
                break;
        }
    }

    public void getVersion(){

        // CheckInternet has already shown the warning dialog when the device is offline, so
        // nothing else happens when it returns false.
        if(CheckInternet(this)){
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            final ArrayList<Param> params = new ArrayList<>();
            // The form carries one field with an empty value, so postRequest's token is the MD5 of
            // the empty value joined with the fixed suffix alone.
            params.add(new Param("version21", ""));

            // Network calls are not allowed on the main thread and views may only be touched from
            // it. The request therefore runs on a new thread, and its result is handed back
            // through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String answerRequest=function.postRequest("https://app.vendor.example/api.php",params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseVersion("Получение версии приложения", answerRequest);
                        }
                    });
                }
            }).start();
        }
    }

    public void parseVersion (String label, String answerRequest){
        Log.w("parseVersion(), "+label, answerRequest);

        // This is an exact match against the failure text from Function.postRequest. Any other
        // reply, such as an HTTP error page, goes on to JSON parsing and ends in the catch block
        // if it cannot be parsed.
        if (answerRequest.equals("Ошибка при выполнении пост запроса")) {
            //--------------------------------------- 1
            llProgress.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            showMessage(this, 1,"Ошибка работы с сервером","Проблемы при выполнении запроса");
        } else {
            // ошибка возникает, когда ответ не JSON или в нем нет поля version
            try {
                // с помощью answerRequest можно посмотреть где произошла ошибка
                JSONObject jsonObject = new JSONObject(answerRequest);

                String function_result = jsonObject.getString("version");

                // Only the value "1" counts as current; any other version string shows the
                // outdated warning of type 2.
                if ("1".equalsIgnoreCase(function_result)) {

                    // getStringResource returns "false" for a missing key, so a fresh install goes
                    // to the code screen first. On both branches the progress panel stays visible
                    // until onActivityResult hides it on a cancel.
                    if(function.getStringResource(this, Function.KEY_IS_FIRST_START).equals("true")){
                        startActivityForResult(new Intent(this, ActivityAuthorization2PersonalData.class), START_ACTIVITY_FOR_RESULT_2_PERSONAL_DATA);
                    }else{
                        startActivityForResult(new Intent(this, ActivityAuthorization1Code.class), START_ACTIVITY_FOR_RESULT_1_CODE);
                    }

                } else {
                    //--------------------------------------- 2
                    llProgress.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    showMessage(this, 2,"Приложение устарело","У вас установлена старая версия приложения, обновите приложение, нажав на текст с версией внизу экрана");
                }

            } catch (Exception e) {
                e.printStackTrace();
                //--------------------------------------- 1
                llProgress.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                showMessage(this, 1, "Ошибка работы с сервером", "Проблемы при проверке версии приложения");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case START_ACTIVITY_FOR_RESULT_1_CODE: {
                switch (resultCode) {
                    case RESULT_OK: {
                        Log.w("ActivityAuthorization0Start", "Проверка сохранения первого запуска");
                        Log.w("KEY_IS_FIRST_START", function.getStringResource(this, Function.KEY_IS_FIRST_START));

                        // Once the code is confirmed, the flow moves on to the personal-data
                        // screen, whose result comes back through the second case below.
                        startActivityForResult(new Intent(this, ActivityAuthorization2PersonalData.class), START_ACTIVITY_FOR_RESULT_2_PERSONAL_DATA);
                        break;
                    }
                    case RESULT_CANCELED: {
                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case START_ACTIVITY_FOR_RESULT_2_PERSONAL_DATA: {
                switch (resultCode) {
                    case RESULT_OK: {
                        Log.w("ActivityAuthorization0Start", "Проверка сохранения работающего пользователя");
                        Log.w("KEY_LASTNAME", function.getStringResource(this, Function.KEY_LASTNAME));
                        Log.w("KEY_NAME", function.getStringResource(this, Function.KEY_NAME));
                        Log.w("KEY_PERSONAL_CODE", function.getStringResource(this, Function.KEY_PERSONAL_CODE));

                        // ActivityData is started without a request code, and this screen is not
                        // finished here.
                        startActivity(new Intent(this, ActivityData.class));
                        break;
                    }
                    case RESULT_CANCELED: {
                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    // Shared with the other sign-in screens of this package.
    static void showMessage(Activity activity, int type, String title, String message) {
        // Type 0 shows the positive icon, 1 the negative icon and 2 the warning icon; any other
        // type leaves the icons as the layout defines them. The dialog is closed through btnOk.
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View mView = activity.getLayoutInflater().inflate(R.layout.alert_dialog_btn, null);

        ImageView ivPositive = mView.findViewById(R.id.ivPositive);
        ImageView ivNegative = mView.findViewById(R.id.ivNegative);
        ImageView ivWarning = mView.findViewById(R.id.ivWarning);

        switch (type) {
            case 0: {
                ivPositive.setVisibility(View.VISIBLE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.VISIBLE);
                ivWarning.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.VISIBLE);
                break;
            }
        }

        TextView tvTitle = mView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvMessage = mView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        LinearLayout btnOk = mView.findViewById(R.id.btnOk);
        alert.setView(mView);

        // The dialog is created before btnOk's listener is attached so that the listener can refer
        // to it and cancel it.
        final AlertDialog alertDialog = alert.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns true when the device is online. Otherwise it shows a type 2 warning dialog itself
     * and returns false, so callers simply stop on false.
     */
    static boolean CheckInternet(Activity activity) {

        if (!new Function().isOnline(activity)) {
            showMessage(activity, 2, "Отсутствует подключение к интернету", "Восстановите соединение и повторите действие еще раз");
            return false;
        } else {
            return true;
        }
    }
}
