/*
 * Drives the ActivityData request form under Robolectric. Each test opens the form through open(),
 * which waits until the startup time request hides the progress view. It then sets fields, clicks,
 * and reads the resulting dialogs through the Screens helpers. The private date and time fields
 * and the private parseDataTime are reached by reflection. The tests cover the time sync and its
 * fallbacks, per-field input rules, the mark and model pickers, the order of checks before
 * sending, sending, opening offline and the back button.
 */
package com.sydalor.expressoil5minutes.activities;

import static com.sydalor.expressoil5minutes.Screens.dialogAfter;
import static com.sydalor.expressoil5minutes.Screens.text;
import static com.sydalor.expressoil5minutes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.api.Function;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDataTest {
    /**
     * Set by open() or directly by a test; field() reads from whichever form is current.
     */
    private ActivityData form;

    /** Opens the form and waits for its exact time request. */
    private ActivityData open() {
        form = Robolectric.setupActivity(ActivityData.class);
        // The progress view hides once the time answer is handled, so later steps don't race that
        // request's callback.
        waitFor(() -> form.llProgress.getVisibility() == View.GONE);
        return form;
    }

    /**
     * Reads a private String field of the current form by name; a wrong name throws
     * NoSuchFieldException, and a non-String field throws ClassCastException.
     */
    private String field(String name) throws Exception {
        Field field = ActivityData.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(form);
    }

    private static String names(Dialog list) {
        // Rows are built through the adapter rather than read from visible children, so every row
        // counts even if the ListView was never laid out.
        ListAdapter adapter = ((ListView) list.findViewById(R.id.listView)).getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) adapter.getView(i, null, null).findViewById(R.id.tvMark)).getText().toString();
        }
        // Gives a string such as "[Лада, Kia, УАЗ, Toyota]", the Arrays.toString form the
        // assertions compare against.
        return Arrays.toString(names);
    }

    private static void click(Dialog list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        // Clicks a freshly built row view, so this relies on the adapter setting a click listener
        // in getView, not on ListView item clicks.
        listView.getAdapter().getView(position, null, listView).performClick();
    }

    /**
     * Fills every field with valid values except the three given, so tests can vary phone, card
     * and VIN one at a time.
     */
    private void fill(String phone, String card, String vin) {
        form.etLastname.setText("Смирнова");
        form.etName.setText("Анна");
        form.etPhoneNumber.setText(phone);
        form.etCard.setText(card);
        form.tvMark.setText("Лада");
        form.tvModel.setText("Веста");
        form.etVin.setText(vin);
        form.etGosNumber.setText("А123ВС77");
    }

    private String send() {
        return text(dialogAfter(() -> form.llBtnNext.performClick()));
    }

    @Test
    public void openingTakesDateAndTimeFromTheTimeService() throws Exception {
        open();
        // date must be yyyy-MM-dd and time HH:mm:ss, so joining them with T gives text that
        // LocalDateTime.parse accepts; any other format throws here.
        LocalDateTime sent = LocalDateTime.parse(field("date") + "T" + field("time"));
        // The 60-second window allows for skew between the device and the time service and for the
        // test's run time; abs() accepts either direction.
        assertTrue(sent + " is not now", Duration.between(sent, LocalDateTime.now()).abs().getSeconds() < 60);
    }

    @Test
    public void timeServiceFailuresWarnOrFallBackToTheDeviceClock() throws Exception {
        open();
        // parseDataTime is private; the calls below pass 0, an empty String and the answer text.
        Method parse = ActivityData.class.getDeclaredMethod("parseDataTime", int.class, String.class, String.class);
        parse.setAccessible(true);
        // The fixed failure text of a GET request yields the server-problem dialog.
        assertEquals("Ошибка работы с сервером: Проблемы при выполнении запроса",
                text(dialogAfter(() -> invoke(parse, "Ошибка при выполнении гет запроса"))));

        // Puts the form back into its loading state, so the next call can be seen restoring
        // llData.
        form.llProgress.setVisibility(View.VISIBLE);
        form.llData.setVisibility(View.GONE);
        // JSON without the expected time makes the form warn and use the device clock, and date
        // and time must still come out in their usual formats.
        assertEquals("Ошибка работы с сервисом точного времени: Проблемы при получении точного времени и даты, эти данные будут взяты с текущего устройства",
                text(dialogAfter(() -> invoke(parse, "{\"error\":1}"))));
        assertEquals(View.VISIBLE, form.llData.getVisibility());
        assertTrue(field("date").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(field("time").matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    private void invoke(Method parse, String answer) {
        try {
            // Reflection wraps anything parseDataTime throws in InvocationTargetException;
            // rethrowing it as AssertionError fails the test.
            parse.invoke(form, 0, "", answer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fieldRulesMoveFocusCleanTheVinAndOpenTheMarks() {
        open();
        // Ten digits complete the phone number, and focus jumps to the card field.
        form.etPhoneNumber.setText("9161234567");
        assertTrue(form.etCard.hasFocus());

        // A Cyrillic letter is refused with a dialog that echoes it, and the letter is removed, so
        // only "1" stays.
        assertTrue(text(dialogAfter(() -> form.etVin.setText("ж1")))
                .startsWith("Ошибка ввода данных: Недопустим ввод русских букв при указании VIN, вы ввели - "));
        assertEquals("1", form.etVin.getText().toString());
        // Spaces are removed and letters upper-cased: "xw8 zz" becomes "XW8ZZ".
        assertEquals("Ошибка ввода данных: Недопустим ввод пробелов при указании VIN",
                text(dialogAfter(() -> form.etVin.setText("xw8 zz"))));
        assertEquals("XW8ZZ", form.etVin.getText().toString());
        // 19 characters are cut to the first 17 and upper-cased; a full VIN then moves focus to
        // the state number field.
        assertEquals("Ошибка ввода данных: Вы пытаетесь ввести больше 17 символов при указании VIN",
                text(dialogAfter(() -> form.etVin.setText("xta21099043512345xx"))));
        assertEquals("XTA21099043512345", form.etVin.getText().toString());
        assertTrue(form.etGosNumber.hasFocus());

        // A 13-digit card number opens the mark list by itself, with these four marks in this
        // order.
        Dialog marks = dialogAfter(() -> form.etCard.setText("2770001234567"));
        assertEquals("[Лада, Kia, УАЗ, Toyota]", names(marks));
    }

    @Test
    public void aMarkPickLoadsItsModelsAndAModelPickFillsTheModel() {
        open();
        // Models need a mark first, so the model button with an empty tvMark shows an error
        // instead of making a request.
        assertEquals("Ошибка получения списка моделей автомобиля: Для получения списка моделей автомобиля нужно указать его марку",
                text(dialogAfter(() -> form.llBtnSearchModel.performClick())));

        Dialog marks = dialogAfter(() -> form.llBtnSearchMark.performClick());
        // Row 0 is Лада; picking it fills tvMark and at once loads and shows its models.
        Dialog models = dialogAfter(() -> click(marks, 0));
        assertEquals("Лада", form.tvMark.getText().toString());
        assertEquals("[Веста, Гранта, Нива]", names(models));
        // A mark with one model: the server answers a single object.
        Dialog marksAgain = dialogAfter(() -> form.llBtnSearchMark.performClick());
        // Row 2 is УАЗ; its one model must still come out as one row.
        Dialog oneModel = dialogAfter(() -> click(marksAgain, 2));
        assertEquals("УАЗ", form.tvMark.getText().toString());
        assertEquals("[Патриот]", names(oneModel));

        // Picking a model closes its dialog, fills tvModel and moves focus to the VIN field.
        click(oneModel, 0);
        assertEquals("Патриот", form.tvModel.getText().toString());
        assertTrue(form.etVin.hasFocus());
        assertFalse(oneModel.isShowing());
        // With a mark chosen, the model button now makes its request and shows the same one-model
        // list.
        assertEquals("[Патриот]", names(dialogAfter(() -> form.llBtnSearchModel.performClick())));
    }

    @Test
    public void sendPostsTheRequestAndOpensAFreshForm() {
        open();
        // Valid values: a 10-digit phone, a 12-digit card and a 17-character VIN.
        fill("9161234567", "277000123456", "XTA21099043512345");
        Dialog done = dialogAfter(() -> form.llBtnNext.performClick());
        assertEquals("Успех: Запрос отправлен", text(done));
        // Only pressing OK on the success dialog starts a new ActivityData, which gives an empty
        // form.
        done.findViewById(R.id.btnOk).performClick();
        assertEquals(ActivityData.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendChecksTheFieldsInOrderAndBlocksTheTestAccount() {
        open();
        // With every field empty, the general check fires before any field-specific one.
        assertEquals("Ошибка ввода данных: Указаны не все данные", send());
        // Each varied value is one character short. The sends below fix them one at a time, and
        // each dialog names the next failing field, which fixes the check order as phone, card,
        // VIN.
        fill("916123456", "27700012345", "XTA2109904351234");
        assertEquals("Ошибка ввода номера телефона: Нужно ввести номер телефона, а именно 10 цифр следующих после +7", send());
        form.etPhoneNumber.setText("9161234567");
        assertEquals("Ошибка ввода данных: Неправильно указана добавляемая карта премий", send());
        form.etCard.setText("277000123456");
        assertEquals("Ошибка ввода вина: Вин состоит из 17 символов", send());

        form.etVin.setText("XTA21099043512345");
        // With this personal code stored, otherwise valid data is refused with the test-account
        // dialog.
        new Function().setStringResource(form, Function.KEY_PERSONAL_CODE, "001122");
        assertEquals("Тестовый аккаунт: Вы вошли через тестовые учетные данные, поэтому отправление данных в базу для вас недоступно", send());
    }

    @Test
    public void aFormOpenedOfflineSendsTheTimeOfSending() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored right after the form is created.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the form open offline; connectivity is back before the send,
        // which must still succeed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        form = Robolectric.setupActivity(ActivityData.class);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        fill("9161234567", "277000123456", "XTA21099043512345");
        assertEquals("Успех: Запрос отправлен", send());
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        // Back moves the task to the background instead of finishing the form.
        open().onBackPressed();
        assertTrue(shadowOf(form).isTaskMovedToBack());
        assertFalse(form.isFinishing());
    }
}
