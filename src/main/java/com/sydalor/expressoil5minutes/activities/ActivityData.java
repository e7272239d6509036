/*
 * Collects a customer's name, phone, bonus card and car details and posts them to a web API as one
 * service request. On opening, it fetches the current time from a time sync service to learn how
 * far the device clock is off. Car marks and then models are loaded from the same API into a modal
 * list, and picking a mark leads straight into loading its models. Each network call runs on a new
 * background thread and passes the raw answer text to a parse method on the UI thread, which
 * switches between the progress panel and the form. The field isChooseMarkOrModel tells the shared
 * list callback which of the two lists is on screen.
 */
package com.sydalor.expressoil5minutes.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.adapters.AdapterItemMarkModel;
import com.sydalor.expressoil5minutes.api.Function;
import com.sydalor.expressoil5minutes.api.Param;
import com.sydalor.expressoil5minutes.items.ItemMarkModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityData extends AppCompatActivity implements View.OnClickListener, AdapterItemMarkModel.OnCallbackListener {
    /**
     * ButterKnife binds these views in onCreate, and they are null until that runs. llProgress and
     * llData are toggled as a pair: the first is visible while a request runs, and the second
     * comes back once its answer is handled.
     */
    @BindView(R.id.llAllEt) LinearLayout llAllEt;
    @BindView(R.id.llBtnNext) LinearLayout llBtnNext;
    @BindView(R.id.llData) LinearLayout llData;
    @BindView(R.id.llProgress) LinearLayout llProgress;
    @BindView(R.id.llBtnSearchMark) LinearLayout llBtnSearchMark;
    @BindView(R.id.llBtnSearchModel) LinearLayout llBtnSearchModel;
    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.etLastname) EditText etLastname;
    @BindView(R.id.etPhoneNumber) EditText etPhoneNumber;
    @BindView(R.id.etCard) EditText etCard;
    @BindView(R.id.tvMark) TextView tvMark;
    @BindView(R.id.tvModel) TextView tvModel;
    @BindView(R.id.etVin) EditText etVin;
    @BindView(R.id.etGosNumber) EditText etGosNumber;

    /**
     * The helper is used here for four things: reading a stored string, sending POST and GET
     * requests whose answer comes back as text, and checking connectivity.
     */
    private Function function = new Function();

    /**
     * date and time are filled by parseDataTime when the screen opens, and again by sendAllData
     * with the time of sending.
     */
    private String time = "", date = "", chooseMarkUid, chooseModelUid, chooseMark, chooseModel;
    /** The exact time service's clock less the device's, kept from its answer; 0 without one. */
    private long timeOffset = 0;
    /**
     * This is 0 while the list of marks is shown and 1 while the list of models is shown.
     * onItemClickMark reads it to choose between carMark and carModel and to decide what happens
     * next.
     */
    private int isChooseMarkOrModel = 0;
    /**
     * Each list is rebuilt from scratch on every answer in parseData and is indexed by the
     * position the list adapter reports. Each must therefore still hold the list that is on screen
     * when an item is tapped.
     */
    private ArrayList<ItemMarkModel> carMark, carModel;
    /**
     * Holds the list dialog that is open, so onItemClickMark can close it after a pick. The dialog
     * is not cancelable, so a pick is the only thing in this code that closes it.
     */
    private AlertDialog alertList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        getSupportActionBar().setElevation(0);
        // Binding must come after setContentView, because it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);

        // при вводе номера телефона если он состоит из 10 символов
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Ten characters is the full number after the +7 prefix that sendAllData adds.
            // Reaching exactly ten moves focus on to the card field; any other length leaves focus
            // where it is.
            @Override public void afterTextChanged(Editable s) {
                if (s.toString().length()==10) {
                    llAllEt.requestChildFocus(etCard,etCard);
                    etCard.requestFocus();
                    etCard.requestFocusFromTouch();
                }
            }
        });

        // при вводе номера карты если он состоит из 13 символов
        etCard.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override public void afterTextChanged(Editable s) {
                // Only a 13-character card opens the mark list on its own. A 12-character card,
                // which the Next button also accepts, leaves the user to open the list with the
                // mark button.
                if (s.toString().length()==13) {
                    isChooseMarkOrModel = 0;
                    importMark();
                }
            }
        });

        //при вводе VIN
        etVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scans the new text for the first space or letter from the listed Cyrillic set,
                // shows a warning, removes every copy of that character and stops. setText fires
                // this watcher again with the shorter text, so the next bad character is handled
                // on the next pass. For example, "AB Ж" first loses the space, and the re-entered
                // call then removes "Ж".
                String text = s.toString();
                for (int i = 0; i<text.length(); i++){
                    if ("АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя".contains(""+text.charAt(i))) {
                        showMessage(1,"Ошибка ввода данных","Недопустим ввод русских букв при указании VIN, вы ввели - "+text.charAt(i));
                        String result = text.replace(""+text.charAt(i),"");
                        etVin.setText(result);
                        etVin.setSelection(etVin.getText().length());
                        break;
                    }
                    if ((""+text.charAt(i)).equalsIgnoreCase(" ")) {
                        showMessage(1,"Ошибка ввода данных","Недопустим ввод пробелов при указании VIN");
                        String result = text.replace(""+text.charAt(i),"");
                        etVin.setText(result);
                        etVin.setSelection(etVin.getText().length());
                        break;
                    }
                }
                // This check uses the text as it was on entry. With 18 characters, the field is
                // reset to the first 17, dropping the final character, and the re-entered call
                // then passes.
                if (text.length()>17) {
                    showMessage(1,"Ошибка ввода данных","Вы пытаетесь ввести больше 17 символов при указании VIN");
                    String result = text.substring(0, text.length()-1);
                    etVin.setText(result);
                    etVin.setSelection(etVin.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString();
                // Lower-case letters are turned to upper case. The setText call re-enters this
                // method with text that already equals its upper-case form, so the second pass
                // does not set the text again.
                if (!word.equals(word.toUpperCase())) {
                    word = word.toUpperCase();
                    etVin.setText(word);
                    etVin.setSelection(etVin.getText().length());
                }
                // Exactly 17 characters, the same length the Next button requires, moves focus on
                // to the registration plate field.
                if (word.length()==17) {
                    llAllEt.requestChildFocus(etGosNumber,etGosNumber);
                    etGosNumber.requestFocus();
                    etGosNumber.requestFocusFromTouch();
                }
            }
        });

        llBtnSearchMark.setOnClickListener(this);
        llBtnSearchModel.setOnClickListener(this);
        llBtnNext.setOnClickListener(this);

        // Starts the clock sync at once, so date, time and timeOffset are filled before the user
        // can send. With no connection, a warning is shown and the offset stays 0.
        getDataTime();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBtnNext:
                // A fixed personal code read through the helper marks a test login. For that
                // login, a warning is shown and nothing is sent.
                if (function.getStringResource(this,Function.KEY_PERSONAL_CODE).equals("001122")) {
                    showMessage(2,"Тестовый аккаунт","Вы вошли через тестовые учетные данные, поэтому отправление данных в базу для вас недоступно");
                }
                else {
                    // All eight fields, including the mark and model labels filled from the lists,
                    // must be non-empty before any length is checked.
                    if ((etLastname.getText().toString().length()!=0) && (etName.getText().toString().length()!=0) && (etPhoneNumber.getText().toString().length()!=0) && (etCard.getText().toString().length()!=0) && (tvMark.getText().toString().length()!=0) && (tvModel.getText().toString().length()!=0) && (etVin.getText().toString().length()!=0) && (etGosNumber.getText().toString().length()!=0)) {
                        // The phone must be exactly 10 characters, the card 12 or 13, and the VIN
                        // 17. For example, a 13-character card with a 16-character VIN passes the
                        // first two checks and stops at the VIN message.
                        if (etPhoneNumber.getText().toString().length()==10) {
                            if ((etCard.getText().toString().length()==12) || (etCard.getText().toString().length()==13)) {
                                if (etVin.getText().toString().length()==17) {
                                    sendAllData();
                                } else {showMessage(1,"Ошибка ввода вина","Вин состоит из 17 символов");}
                            } else {showMessage(1,"Ошибка ввода данных","Неправильно указана добавляемая карта премий");}
                        } else {showMessage(1,"Ошибка ввода номера телефона","Нужно ввести номер телефона, а именно 10 цифр следующих после +7");}
                    } else {showMessage(1,"Ошибка ввода данных","Указаны не все данные");}
                }
                break;
            case R.id.llBtnSearchMark:
                isChooseMarkOrModel = 0;
                importMark();
                break;
            case R.id.llBtnSearchModel:
                // Models are requested by the uid of the chosen mark, so the model list is refused
                // until a mark has been picked and shown in tvMark.
                if (tvMark.getText().toString().length()>0) {
                    isChooseMarkOrModel = 1;
                    importModel();
                } else {showMessage(1,"Ошибка получения списка моделей автомобиля","Для получения списка моделей автомобиля нужно указать его марку");}
                break;
        }
    }

    // отправка всех данных на сервер
    public void sendAllData() {
        // When the connectivity check fails, nothing else happens, not even the progress panel;
        // the check has already shown its warning.
        if (CheckInternet()) {
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
            // The send time is the device clock corrected by timeOffset, formatted as yyyy-MM-dd
            // HH:mm:ss and split on the single space into date and time. For example, if the
            // device is 2500 ms behind the sync service, timeOffset is 2500, and a device reading
            // of 10:15:58.000 is sent as 10:16:00.
            String[] now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis()+timeOffset)).split(" ");
            date = now[0];
            time = now[1];

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request is built from fixed keys and values plus the form contents, read
                    // when the thread runs. The phone gets the +7 prefix here, which is why the
                    // form takes only the 10 digits after it.
                    final ArrayList<Param> params = new ArrayList<>();
                    params.add(new Param("service_request",""));
                    params.add(new Param("TypeServiceRequest","0"));
                    params.add(new Param("Name",etName.getText().toString()));
                    params.add(new Param("LastName",etLastname.getText().toString()));
                    params.add(new Param("CardNumber",etCard.getText().toString()));
                    params.add(new Param("VIN",etVin.getText().toString()));
                    params.add(new Param("CarMark",tvMark.getText().toString()));
                    params.add(new Param("CarModel",tvModel.getText().toString()));
                    // Date and time are joined with a T, giving the layout yyyy-MM-ddTHH:mm:ss.
                    params.add(new Param("DateTime",date+"T"+time));
                    params.add(new Param("Place","1"));
                    params.add(new Param("Reason","Экспресс замена масла"));
                    params.add(new Param("PhoneNumber","+7"+etPhoneNumber.getText().toString()));
                    params.add(new Param("UIDMasterReceptionist",""));
                    params.add(new Param("Source","app"));
                    params.add(new Param("UIDTemplate","cd6acb18-ba92-11e9-8cd8-000c29a35955"));
                    params.add(new Param("UIDTypeService","344d2bbc-c40e-11ea-ba74-000c29a3594b"));
                    params.add(new Param("UTM","Express Oil Rep"));

                    // This network call runs off the UI thread. Its result goes back through
                    // runOnUiThread because parseSendAllData changes views.
                    final String answerJson = function.postRequest("https://app.carservice.example/api.php",params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseSendAllData("importModel()", answerJson);
                        }
                    });
                }
            }).start();
        }
    }
    // обработка ответа сервера на отправку данных
    private void parseSendAllData(String label, String answer) {
        // label only names the caller in the log line.
        Log.w("parseSendAllData(), "+label,answer);

        // Before any JSON parsing, the answer is compared with the fixed failure text that marks a
        // failed POST.
        if (answer.equals("Ошибка при выполнении пост запроса")) {
            llProgress.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            showMessage(1,"Ошибка работы с сервером","Проблемы при выполнении запроса");
        }
        else {
            try {
                // A reply that is not a JSON object, or has no ResultRequest key, throws here. The
                // catch then restores the form and shows an error.
                final JSONObject jsonResult = new JSONObject(answer);
                if (jsonResult.getString("ResultRequest").equals("OK")) {
                    // Only a ResultRequest of OK counts as success and opens the closing dialog.
                    // Any other value keeps the form as filled, so the user can send again.
                    showMessageEnd(0,"Успех","Запрос отправлен");
                } else {
                    showMessage(1,"Ошибка отправления","Проблемы при отправлении данных");
                }

                llProgress.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                llProgress.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                showMessage(1,"Ошибка работы с сервером","Проблемы при отправлении данных");
            }
        }
    }

    // получение всех марок автомобилей
    public void importMark() {
        // Uses the same connectivity gate as sendAllData: with no connection, the progress panel
        // never shows and no list opens.
        if (CheckInternet()) {
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Param> params = new ArrayList<>();
                    // The request carries only the getmarks key with an empty value, and the
                    // answer goes to parseData in mode 0.
                    params.add(new Param("getmarks",""));
                    final String answerJson = function.postRequest("https://app.carservice.example/api.php",params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseData(0, "importMark()", answerJson);
                        }
                    });
                }
            }).start();
        }
    }
    // получение всех моделей автомобилей
    public void importModel() {
        if (CheckInternet()) {
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Param> params = new ArrayList<>();
                    params.add(new Param("getmodels",""));
                    // Reads chooseMarkUid, which onItemClickMark sets when a mark is picked. The
                    // answer goes to parseData in mode 1.
                    params.add(new Param("uid",chooseMarkUid));
                    final String answerJson = function.postRequest("https://app.carservice.example/api.php",params);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseData(1, "importModel()", answerJson);
                        }
                    });
                }
            }).start();
        }
    }
    // получение данных с сервера
    public void parseData(int mode, String label, String answer) {
        // Mode 0 fills carMark and mode 1 fills carModel. The label is used only to tag the log
        // line.
        Log.w("ActivityAddCar - parseData(), "+label,answer);

        if (answer.equals("Ошибка при выполнении пост запроса")) {
            llProgress.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            showMessage(1,"Ошибка работы с сервером","Проблемы при выполнении запроса");
        }
        else {
            switch (mode) {
                case 0: // получение списка марок
                    try {
                        carMark = new ArrayList<>();
                        // The first character decides the shape of the reply. One starting with [
                        // is read as an array of objects; anything else is read as a single object
                        // with one UID and Name, which becomes a list of one. An empty reply makes
                        // charAt(0) throw, and the catch handles it like a parse error.
                        if (isJsonArray(""+answer.charAt(0))) {
                            JSONArray all = new JSONArray(answer);
                            // Every element must carry both UID and Name. If one key is missing,
                            // the exception drops the whole list.
                            for (int i = 0; i<all.length(); i++) {
                                JSONObject oneObject = all.getJSONObject(i);
                                String uid = oneObject.getString("UID");
                                String name = oneObject.getString("Name");
                                carMark.add(new ItemMarkModel(uid,name));
                            }
                        } else {
                            JSONObject all = new JSONObject(answer);
                            String uid = all.getString("UID");
                            String name = all.getString("Name");
                            carMark.add(new ItemMarkModel(uid,name));
                        }

                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        // carMark is fully built before the dialog opens, so any position the
                        // adapter reports can be looked up in it.
                        showMessageList(carMark);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        // On failure the mark label is cleared, so both the Next check and the
                        // model button treat the mark as not chosen.
                        tvMark.setText("");
                        showMessage(1,"Ошибка работы с сервером","Ошибка при загрузке марок автомобиля");
                    }
                    break;
                case 1: // получение списка моделей
                    try {
                        carModel = new ArrayList<>();
                        // Uses the same shape test and parsing as the mark case, but fills
                        // carModel instead.
                        if (isJsonArray(""+answer.charAt(0))) {
                            JSONArray all = new JSONArray(answer);
                            for (int i = 0; i<all.length(); i++) {
                                JSONObject oneObject = all.getJSONObject(i);
                                String uid = oneObject.getString("UID");
                                String name = oneObject.getString("Name");
                                carModel.add(new ItemMarkModel(uid,name));
                            }
                        } else {
                            JSONObject all = new JSONObject(answer);
                            String uid = all.getString("UID");
                            String name = all.getString("Name");
                            carModel.add(new ItemMarkModel(uid,name));
                        }

                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        showMessageList(carModel);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        llProgress.setVisibility(View.GONE);
                        llData.setVisibility(View.VISIBLE);
                        // As in the mark case, only the model label is cleared here; the chosen
                        // mark stays.
                        tvModel.setText("");
                        showMessage(1,"Ошибка работы с сервером","Ошибка при загрузке моделей автомобиля");
                    }
                    break;
            }
        }
    }

    /**
     * Sends a GET to the time sync service on a background thread and passes the answer to
     * parseDataTime in mode 0. With no connection nothing is fetched, so date, time and timeOffset
     * keep their current values.
     */
    private void getDataTime() {
        if (CheckInternet()) {
            llProgress.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answerJson = function.getRequest("https://yandex.com/time/sync.json?geo=54");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseDataTime(0, "Yandex date", answerJson);
                        }
                    });
                }
            }).start();
        }
    }
    private void parseDataTime(int mode, String label, String answer) {
        Log.w("Activity1Info - parseData(), "+label,answer);

        // On a failed GET, none of the time fields change: date and time stay empty and timeOffset
        // stays 0, unless an earlier sync has set them.
        if (answer.equals("Ошибка при выполнении гет запроса")) {
            llProgress.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            showMessage(1,"Ошибка работы с сервером","Проблемы при выполнении запроса");
        }
        else {
            llProgress.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);

            switch (mode) {
                case 0: // Yandex
                    try {
                        JSONObject jsonTime = new JSONObject(answer);
                        // The time key is read as text and parsed as milliseconds since the epoch.
                        // timeOffset is set only after this parse succeeds, so a bad reply leaves
                        // the old offset in place.
                        long time_milli = Long.valueOf(jsonTime.getString("time"));
                        // The offset is positive when the service is ahead of the device and
                        // negative when it is behind. sendAllData adds it to the device clock.
                        timeOffset = time_milli-System.currentTimeMillis();
                        // The calendar fields are read in the device's default time zone, so date
                        // and time are local to the phone.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time_milli);

                        int day = calendar.get(Calendar.DATE);
                        String sDay = "";
                        // Each part below 10 gets a leading zero. Day 5 becomes "05", and month
                        // index 0 becomes "01" after the +1; the year is used as it is.
                        if (day<10) {sDay="0"+day;} else {sDay=""+day;}
                        int month = calendar.get(Calendar.MONTH)+1;
                        String sMonth = "";
                        if (month<10) {sMonth="0"+month;} else {sMonth=""+month;}
                        int year = calendar.get(Calendar.YEAR);
                        int hh = calendar.getTime().getHours();
                        String sHh = "";
                        if (hh<10) {sHh="0"+hh;} else {sHh=""+hh;}
                        int mm = calendar.getTime().getMinutes();
                        String sMm = "";
                        if (mm<10) {sMm="0"+mm;} else {sMm=""+mm;}
                        int ss = calendar.getTime().getSeconds();
                        String sSs = "";
                        if (ss<10) {sSs="0"+ss;} else {sSs=""+ss;}

                        // This gives the same HH:mm:ss and yyyy-MM-dd layouts that sendAllData
                        // later produces with SimpleDateFormat; for example, 9 h 5 min 7 s becomes
                        // 09:05:07.
                        time = sHh+":"+sMm+":"+sSs;
                        date = year+"-"+sMonth+"-"+sDay;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // If the reply cannot be read, the code warns and then takes date and time
                        // from the device clock. timeOffset is not changed in this branch.
                        showMessage(1,"Ошибка работы с сервисом точного времени","Проблемы при получении точного времени и даты, эти данные будут взяты с текущего устройства");
                        long time_milli = System.currentTimeMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time_milli);

                        int day = calendar.get(Calendar.DATE);
                        String sDay = "";
                        if (day<10) {sDay="0"+day;} else {sDay=""+day;}
                        int month = calendar.get(Calendar.MONTH)+1;
                        String sMonth = "";
                        if (month<10) {sMonth="0"+month;} else {sMonth=""+month;}
                        int year = calendar.get(Calendar.YEAR);
                        int hh = calendar.getTime().getHours();
                        String sHh = "";
                        if (hh<10) {sHh="0"+hh;} else {sHh=""+hh;}
                        int mm = calendar.getTime().getMinutes();
                        String sMm = "";
                        if (mm<10) {sMm="0"+mm;} else {sMm=""+mm;}
                        int ss = calendar.getTime().getSeconds();
                        String sSs = "";
                        if (ss<10) {sSs="0"+ss;} else {sSs=""+ss;}

                        time = sHh+":"+sMm+":"+sSs;
                        date = year+"-"+sMonth+"-"+sDay;
                    }
                    break;
            }
        }
    }

    /**
     * Returns true only when the given text is exactly "["; equalsIgnoreCase makes no difference
     * for that character.
     */
    public boolean isJsonArray(String firstChar) {
        boolean result = false;
        if (firstChar.equalsIgnoreCase("[")) {
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * mode picks the icon: 0 for positive, 1 for negative, 2 for warning. Any other value leaves
     * the three icons as the layout sets them. The dialog keeps the builder's default cancelable
     * setting, so back closes it as well as OK.
     */
    private void showMessage(int mode, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View myView = getLayoutInflater().inflate(R.layout.alert_dialog_btn, null);
        ImageView ivPositive = myView.findViewById(R.id.ivPositive);
        ImageView ivNegative = myView.findViewById(R.id.ivNegative);
        ImageView ivWarning = myView.findViewById(R.id.ivWarning);
        switch (mode) {
            case 0:
                ivPositive.setVisibility(View.VISIBLE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.GONE);
                break;
            case 1:
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.VISIBLE);
                ivWarning.setVisibility(View.GONE);
                break;
            case 2:
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.VISIBLE);
                break;
        }
        ((TextView) myView.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) myView.findViewById(R.id.tvMessage)).setText(message);
        // The OK button belongs to the inflated layout, so its listener is set directly and
        // cancels the dialog created below.
        LinearLayout btnOk = myView.findViewById(R.id.btnOk);
        alert.setView(myView);

        final AlertDialog alertDialog = alert.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }
    /**
     * Not cancelable, so the only way out is the OK button, which opens a fresh ActivityData with
     * an empty form in place of this one.
     */
    private void showMessageEnd(int mode, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View myView = getLayoutInflater().inflate(R.layout.alert_dialog_btn, null);
        alert.setCancelable(false);

        ImageView ivPositive = myView.findViewById(R.id.ivPositive);
        ImageView ivNegative = myView.findViewById(R.id.ivNegative);
        ImageView ivWarning = myView.findViewById(R.id.ivWarning);
        switch (mode) {
            case 0:
                ivPositive.setVisibility(View.VISIBLE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.GONE);
                break;
            case 1:
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.VISIBLE);
                ivWarning.setVisibility(View.GONE);
                break;
            case 2:
                ivPositive.setVisibility(View.GONE);
                ivNegative.setVisibility(View.GONE);
                ivWarning.setVisibility(View.VISIBLE);
                break;
        }
        ((TextView) myView.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) myView.findViewById(R.id.tvMessage)).setText(message);
        LinearLayout btnOk = myView.findViewById(R.id.btnOk);
        alert.setView(myView);

        final AlertDialog alertDialog = alert.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new instance starts before this one finishes, so the user lands on an empty
                // form and not on whatever screen lies behind.
                startActivity(new Intent(ActivityData.this, ActivityData.class));
                alertDialog.cancel();
                finish();
            }
        });
        alertDialog.show();
    }
    /**
     * Shows the given list in a dialog that uses the shared item adapter, with this activity as
     * the tap callback. The dialog is stored in alertList so the callback can close it.
     */
    public void showMessageList(ArrayList<ItemMarkModel> nList) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View myView = getLayoutInflater().inflate(R.layout.alert_dialog_list, null);
        alert.setCancelable(false);

        final ListView listView = myView.findViewById(R.id.listView);
        AdapterItemMarkModel adapter = new AdapterItemMarkModel(ActivityData.this, nList);
        adapter.setCallbackListener(ActivityData.this);
        listView.setAdapter(adapter);
        // A transparent footer means no overscroll colour shows below the last item.
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        listView.setVisibility(View.VISIBLE);
        alert.setView(myView);

        alertList = alert.create();
        alertList.show();
    }
    @Override
    public void onItemClickMark(int position) {
        // The tapped position is looked up in carMark or carModel, depending on
        // isChooseMarkOrModel. Picking a mark shows it, switches to model mode and starts loading
        // models at once. Picking a model shows it and moves focus to the VIN field.
        if (isChooseMarkOrModel==0) {
            chooseMarkUid = carMark.get(position).uid;
            chooseMark = carMark.get(position).name;

            tvMark.setText(carMark.get(position).name);
            isChooseMarkOrModel = 1;
            importModel();
        }
        else if (isChooseMarkOrModel==1) {
            chooseModelUid = carModel.get(position).uid;
            chooseModel = carModel.get(position).name;

            tvModel.setText(carModel.get(position).name);
            llAllEt.requestChildFocus(etVin,etVin);
            etVin.requestFocus();
            etVin.requestFocusFromTouch();
        }

        // The list closes after the branch above has run. When a mark was picked, the model
        // request is already running, and its list opens once the answer arrives.
        alertList.cancel();
    }

    /**
     * Returns the helper's connectivity result. On false it also shows a warning, so callers only
     * need to stop.
     */
    private boolean CheckInternet() {
        if (function.isOnline(this)) {
            return true;
        } else {
            showMessage(2,"Отсутствует подключение к интернету","Восстановите соединение и повторите действие еще раз");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background without finishing the activity, so the form
        // and its entered data are still there when the user returns.
        moveTaskToBack(true);
    }
}
