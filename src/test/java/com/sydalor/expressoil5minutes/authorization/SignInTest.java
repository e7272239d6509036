/*
 * Tests the two sign-in screens under Robolectric. The code screen's request answers on another
 * thread, so that test waits on isFinishing. The personal data screen finishes during the click
 * itself. Saved values are read back through Function, with the screen as context.
 */
package com.sydalor.expressoil5minutes.authorization;

import static com.sydalor.expressoil5minutes.Screens.dialogAfter;
import static com.sydalor.expressoil5minutes.Screens.text;
import static com.sydalor.expressoil5minutes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.api.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Function function = new Function();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeScreenKeepsAStaffCode() {
        ActivityAuthorization1Code code = Robolectric.setupActivity(ActivityAuthorization1Code.class);
        type(code, R.id.etCode, "457810");
        code.findViewById(R.id.llBtnNext).performClick();
        // waitFor keeps idling the main looper until parseCode, posted from the request thread,
        // has finished the activity.
        waitFor(code::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("457810", function.getStringResource(code, Function.KEY_PERSONAL_CODE));
        assertEquals("true", function.getStringResource(code, Function.KEY_IS_FIRST_START));
    }

    @Test
    public void codeScreenRefusesAnEmptyOrUnknownCode() {
        ActivityAuthorization1Code code = Robolectric.setupActivity(ActivityAuthorization1Code.class);
        // An empty field is refused before any request is made.
        assertEquals("Ошибка ввода данных: Введите персональный код",
                text(dialogAfter(() -> code.findViewById(R.id.llBtnNext).performClick())));

        // A code the server refuses leaves the screen open and KEY_IS_FIRST_START not set to
        // "true".
        type(code, R.id.etCode, "111111");
        assertEquals("Ошибка авторизации: Персональный код не найден",
                text(dialogAfter(() -> code.findViewById(R.id.llBtnNext).performClick())));
        assertFalse(code.isFinishing());
        // The test expects "false" for this key while no code has been accepted.
        assertEquals("false", function.getStringResource(code, Function.KEY_IS_FIRST_START));
    }

    @Test
    public void personalDataNeedsBothNamesAndKeepsThem() {
        ActivityAuthorization2PersonalData personal = Robolectric.setupActivity(ActivityAuthorization2PersonalData.class);
        type(personal, R.id.etLastname, "Иванов");
        assertEquals("Ошибка ввода данных: Укажите фамилию и имя",
                text(dialogAfter(() -> personal.findViewById(R.id.llBtnNext).performClick())));
        // One missing name is enough to keep the screen open.
        assertFalse(personal.isFinishing());

        type(personal, R.id.etName, "Пётр");
        // No request is involved, so the screen finishes within performClick and no waiting is
        // needed.
        personal.findViewById(R.id.llBtnNext).performClick();
        assertTrue(personal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(personal).getResultCode());
        assertEquals("Иванов", function.getStringResource(personal, Function.KEY_LASTNAME));
        assertEquals("Пётр", function.getStringResource(personal, Function.KEY_NAME));
    }
}
