/*
 * Starts the HTTPS server through Harness and signs in a fixed user with the userPhone property.
 * It then opens the screen class named by the screen property, passing the other properties as
 * intent extras. When that screen shows an alert and a phone property is set, it answers the
 * add-number dialog and waits for the server's reply before printing. The finally block stops the
 * server even when a step throws.
 */
package com.jaldaren.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts one payment screen for a signed-in user and prints what it shows; left out of the test run.
 * mvn -q test -Dtest=Launch -Dscreen=RazorPayActivity [-DuserPhone=9876543210] [-Dphone=9123456780]
 * Further settings: planId, planPrice, redirectUrl, successUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String userPhone = System.getProperty("userPhone", "");
        // Without a phone property, the alert is printed but never answered.
        String phone = System.getProperty("phone");
        Harness.startServer();
        try {
            Harness.signIn("1", "Asha Rao", "asha@example.com", userPhone);
            // forName throws for a name not found in com.jaldaren.app, and the unchecked cast does
            // not check that the class is an Activity.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                    "com.jaldaren.app." + System.getProperty("screen", "CashFreeActivity"));
            Activity activity = Harness.open(screen, System.getProperty("planId", "1"),
                    System.getProperty("planPrice", "499"), userPhone,
                    System.getProperty("redirectUrl", "https://pay.example/checkout"),
                    System.getProperty("successUrl", "https://pay.example/return/success"));
            System.out.println("title: " + activity.getTitle());
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null) {
                System.out.println("alert: " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
                if (phone != null) {
                    Dialog dialog = Harness.enterNumber(phone);
                    System.out.println("dialog: number field, typed " + phone + ", Continue pressed");
                    // Returns on a toast or a closed dialog, or gives up after 200 rounds of 50
                    // ms; the result is ignored.
                    Harness.await(() -> ShadowToast.getTextOfLatestToast() != null || !dialog.isShowing());
                    // Advances the looper clock 600 ms, as the tests do, so delayed work after the
                    // save runs before printing.
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
                    System.out.println("phone on file: " + MyApplication.getInstance().getUserPhone());
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("web view loaded: "
                    + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            Harness.stopServer();
            System.out.println("stand-in: " + Harness.serverLog());
        }
    }
}
