/*
 * Holds shared helpers for the app's screens. It makes blocking OkHttp GET and POST calls that
 * return the body text, or a fixed error string in place of an exception. It signs POST forms with
 * an MD5 "token" field computed from their values. It also downloads images, stores strings in one
 * private SharedPreferences file, reads JSON fields with fallbacks and checks the network. The
 * request methods block, so callers run them off the UI thread, as ActivityAuthorization0Start
 * does, and detect failure by comparing the returned text with the error string.
 */
package com.sydalor.expressoil5minutes.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Function{
    public final static String KEY_VERSION = "1";

    /**
     * This is the name of the SharedPreferences file that setStringResource and getStringResource
     * both use; the other KEY_ constants name entries inside it.
     */
    public final static String KEY_SETTINGS = "expressoil5minutes_key_settings";
    public final static String KEY_PERSONAL_CODE="expressoil5minutes_key_personal_code";
    public final static String KEY_LASTNAME="expressoil5minutes_key_lastname";
    public final static String KEY_NAME="expressoil5minutes_key_name";
    public final static String KEY_IS_FIRST_START="expressoil5minutes_key_is_first_start";

    public String getRequest(String url) {
        String result = "";

        // Each call builds its own client with 30-second connect, read and write timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            // Any exception, including a network failure, turns into the fixed error text. An HTTP
            // error status is not an exception in OkHttp, so its body comes back as an ordinary
            // result.
            result = response.body().string();

        } catch (Exception e) {
            e.printStackTrace();
            result="Ошибка при выполнении гет запроса";
        }

        return result;
    }

    public String postRequest(String url, ArrayList<Param> params) {
        String result = "";

        // The values are collected first so the token can be computed from all of them before it
        // is added to the form.
        ArrayList<String> valuesparams = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            valuesparams.add(params.get(i).value);
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (int i = 0; i < params.size(); i++) {
            formBodyBuilder.add(params.get(i).name, params.get(i).value);
            // The token is appended once, after the last name/value pair. With an empty params
            // list the loop body never runs and no token is sent.
            if (i == params.size() - 1) {
                formBodyBuilder.add("token", findMD5(valuesparams));
            }
        }

        RequestBody formBody = formBodyBuilder.build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            result = response.body().string();

        } catch (Exception e) {
            e.printStackTrace();
            result="Ошибка при выполнении пост запроса";
        }

        return result;
    }

    public String findMD5(ArrayList<String> listparams) {

        int count = listparams.size();
        String[] arrayparams = new String[count];  // создаем и заполняем массив вручную:
        for (int i = 0; i < listparams.size(); i++) {
            // Lowercasing and then sorting makes the token independent of the case and order of
            // the values. For example, values "B" and "a" become "a" and "b", and "ab" plus the
            // suffix is what gets hashed.
            arrayparams[i] = listparams.get(i).toLowerCase();
        }
        Arrays.sort(arrayparams);

        StringBuilder sortedParams = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sortedParams.append(arrayparams[i]);
        }
        // A fixed suffix is appended after the joined values before hashing.
        sortedParams.append("TOKEN_SALT_PLACEHOLDER");

        Log.d("До сортировки", listparams.toString());
        Log.d("Полученное MD5", md5(sortedParams.toString()));

        return md5(sortedParams.toString());
    }

    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // non-ASCII values are hashed by their UTF-8 bytes.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps the signed byte to 0–255, and the zero padding keeps two
                // digits per byte. For example, byte -1 gives "ff" and byte 10 gives "0a", so a
                // digest becomes 32 hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // This line is reached only when hashing throws, and the caller then receives an empty
        // token.
        return "";
    }

    /**
     * Returns null when the URL is malformed, the connection fails or the stream does not decode
     * as an image. It blocks while downloading.
     */
    public Bitmap loadImage(String url) {
        Bitmap bmp = null;
        try {
            URL imageUrl = new URL(url);
            URLConnection con = imageUrl.openConnection();
            InputStream input = con.getInputStream();
            bmp = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    public void setStringResource(Context context, String key, String data) {
            SharedPreferences settings = context.getSharedPreferences(KEY_SETTINGS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, data);
            editor.apply();
    }

    public String getStringResource (Context context, String key) {
            // A missing key reads as the text "false", and callers compare it with "true" as a
            // string.
            return context.getSharedPreferences(KEY_SETTINGS, Context.MODE_PRIVATE).getString(key, "false");
    }

    /**
     * The same fallback text comes back both when the key is absent and when it cannot be read as
     * a string.
     */
    public String checkJsonObjectStringParam (JSONObject jsonObject, String parameter) {
        if (jsonObject.has(parameter)) {
            try {
                return jsonObject.getString(parameter); // стринг параметр
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "Данные не найдены";
    }

    /**
     * Returns null when the key is absent or its value is not a JSON object.
     */
    public JSONObject checkJsonObjectObjectParam(JSONObject jsonObject, String parameter) {
        if (jsonObject.has(parameter)) {
            try {
                return jsonObject.getJSONObject(parameter); // json объект параметр
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the key is absent or its value is not a JSON array.
     */
    public JSONArray checkJsonObjectArrayParam(JSONObject jsonObject, String parameter) {
        if (jsonObject.has(parameter)) {
            try {
                return jsonObject.getJSONArray(parameter); // json массив параметр
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Walks json keeping a run of characters that stays a substring of pattern, and drops the run
     * as soon as it is not one. Once the run reaches pattern's length, the next character decides
     * the result: '{' returns true, '[' returns false, and anything else restarts the run. For
     * example, pattern "k:" in "k:{}" keeps 'k', reaches "k:", sees '{' and returns true.
     */
    public boolean searchInJson (String json, String pattern) {

        StringBuilder match = new StringBuilder();

        for (int i = 0; i < json.length(); i++) {
            match.append("").append(json.charAt(i));

            if (match.length() < pattern.length() && !pattern.contains(match.toString())) {
                match = new StringBuilder();
            }

            if (match.length() == pattern.length()) {

                if (("" + json.charAt(i + 1)).equalsIgnoreCase("{")) {

                    return true;

                } else if (("" + json.charAt(i + 1)).equalsIgnoreCase("[")) {

                    return false;
                }
                match = new StringBuilder();
            }
        }
        return false;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true when an active network exists and is connected or connecting. It does not
        // test whether the server can be reached.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
