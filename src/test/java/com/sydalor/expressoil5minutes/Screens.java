package com.sydalor.expressoil5minutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the app's requests answer on their own threads, through the main looper. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action and waits for the dialog that it shows. */
    public static Dialog dialogAfter(Runnable action) {
        final int before = ShadowDialog.getShownDialogs().size();
        action.run();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        return ShadowDialog.getLatestDialog();
    }

    /** Title and message of a dialog on alert_dialog_btn. */
    public static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvTitle)).getText() + ": "
                + ((TextView) dialog.findViewById(R.id.tvMessage)).getText();
    }
}
