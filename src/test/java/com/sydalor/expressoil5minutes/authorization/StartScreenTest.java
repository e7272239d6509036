/*
 * Tests ActivityAuthorization0Start under Robolectric. It covers the screen's links and call
 * button, and which screen Start opens depending on whether a code was accepted. It also covers
 * how results from those screens lead on or show the buttons again, and the dialogs for
 * version-check failures and for no connection. Started intents are read and consumed from the
 * ShadowActivity queues.
 */
package com.sydalor.expressoil5minutes.authorization;

import static com.sydalor.expressoil5minutes.Screens.dialogAfter;
import static com.sydalor.expressoil5minutes.Screens.text;
import static com.sydalor.expressoil5minutes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.sydalor.expressoil5minutes.R;
import com.sydalor.expressoil5minutes.activities.ActivityData;
import com.sydalor.expressoil5minutes.api.Function;
import com.sydalor.expressoil5minutes.api.Param;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final ActivityAuthorization0Start start =
            Robolectric.buildActivity(ActivityAuthorization0Start.class).setup().get();
    private final ShadowActivity shadow = shadowOf(start);

    private String openedBy(int id) {
        // Each click must start an activity at once; getNextStartedActivity also removes it, so
        // successive calls don't see earlier intents.
        start.findViewById(id).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void linksOpenTheSiteThePolicyAndTheStorePage() {
        assertEquals("http://vendor.example", openedBy(R.id.llFirm));
        assertEquals("http://vendor.example/pd-policy", openedBy(R.id.llPolitica));
        assertEquals("https://play.google.com/store/apps/details?id=com.sydalor.expressoil5minutes", openedBy(R.id.llVersion));
    }

    @Test
    public void callDialsOnlyWhereADialerResolves() {
        // With no activity resolving ACTION_DIAL, a click starts nothing.
        start.findViewById(R.id.llCallNext).performClick();
        assertNull(shadow.getNextStartedActivity());

        // Registers a handler for the dial intent, so the same click now finds one and starts it.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "dialer.Dial";
        // The registered intent must match the one the screen builds, tel: number included, or
        // resolution still fails.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:88000000000"));
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        start.findViewById(R.id.llCallNext).performClick();
        assertEquals(dial.getData(), shadow.getNextStartedActivity().getData());
    }

    private Intent clickStart() {
        start.findViewById(R.id.llBtnStart).performClick();
        // Start first does its own request, so the for-result intent appears only after the looper
        // has run the answer; peek leaves it queued for the line below.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void startOpensTheCodeScreenUntilACodeWasAccepted() {
        // With no code accepted yet, Start opens the code screen.
        assertEquals(ActivityAuthorization1Code.class.getName(), clickStart().getComponent().getClassName());

        // With first start set to "true", Start goes straight to the personal data screen.
        new Function().setStringResource(start, Function.KEY_IS_FIRST_START, "true");
        assertEquals(ActivityAuthorization2PersonalData.class.getName(), clickStart().getComponent().getClassName());
    }

    @Test
    public void acceptedScreensLeadOnAndCancelledOnesShowTheButtonsAgain() {
        Intent code = clickStart();
        // RESULT_OK from the code screen makes Start open the personal data screen at once,
        // without another request.
        shadow.receiveResult(code, Activity.RESULT_OK, null);
        Intent personalData = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ActivityAuthorization2PersonalData.class.getName(), personalData.getComponent().getClassName());
        // RESULT_OK from personal data opens the form with a plain startActivity, not for a
        // result.
        shadow.receiveResult(personalData, Activity.RESULT_OK, null);
        assertEquals(ActivityData.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Cancelling either screen shows the data layout again and hides progress.
        shadow.receiveResult(personalData, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, start.findViewById(R.id.llData).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.llProgress).getVisibility());
        shadow.receiveResult(code, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, start.findViewById(R.id.llData).getVisibility());
    }

    @Test
    public void versionCheckFailuresShowTheirDialogs() {
        // Version "0" in the answer means the app is out of date.
        assertEquals("Приложение устарело: У вас установлена старая версия приложения, обновите приложение, нажав на текст с версией внизу экрана",
                text(dialogAfter(() -> start.parseVersion("", "{\"version\":\"0\"}"))));

        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("version21", ""));
        // A request that cannot complete gives postRequest's failure text, which is then passed in
        // as the answer.
        String down = new Function().postRequest("https://app.vendor.example:9/api.php", params);
        assertEquals("Ошибка работы с сервером: Проблемы при выполнении запроса",
                text(dialogAfter(() -> start.parseVersion("", down))));
        // A body that is not JSON gives the version-check dialog instead.
        assertEquals("Ошибка работы с сервером: Проблемы при проверке версии приложения",
                text(dialogAfter(() -> start.parseVersion("", "<html>busy</html>"))));
        assertEquals(View.VISIBLE, start.findViewById(R.id.llData).getVisibility());

        // With no active network, Start shows the offline dialog and opens nothing.
        shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Отсутствует подключение к интернету: Восстановите соединение и повторите действие еще раз",
                text(dialogAfter(() -> start.findViewById(R.id.llBtnStart).performClick())));
        assertNull(shadow.getNextStartedActivity());
    }
}
