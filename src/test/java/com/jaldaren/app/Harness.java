package com.jaldaren.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What the tests and Launch share: the streaming server's stand-in, a signed-in user, a started screen. */
class Harness {

    static final File SERVER_LOG = new File("target/streaming-server.log");
    private static Process server;

    /** Starts stubs/StreamingServer.java as its own process and waits until it listens. */
    static void startServer() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        server = new ProcessBuilder(java, "stubs/StreamingServer.java")
                .redirectErrorStream(true).redirectOutput(SERVER_LOG).start();
        for (int i = 0; i < 300 && !serverLog().contains("listening"); i++) {
            if (!server.isAlive()) {
                throw new IllegalStateException("stand-in stopped: " + serverLog());
            }
            Thread.sleep(100);
        }
    }

    static void stopServer() {
        server.destroy();
    }

    static String serverLog() throws Exception {
        return SERVER_LOG.exists() ? Files.readString(SERVER_LOG.toPath()) : "";
    }

    /** Signs a user in the way the app keeps one: in MyApplication's preferences. */
    static void signIn(String id, String name, String email, String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user_id", id).putString("user_name", name)
                .putString("user_email", email).putString("user_phone", phone).commit();
    }

    static <T extends Activity> T open(Class<T> screen, String planId, String planPrice, String userPhone,
                                       String redirectUrl, String successUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("planId", planId).putExtra("planPrice", planPrice).putExtra("userPhone", userPhone)
                .putExtra("redirectUrl", redirectUrl).putExtra("successUrl", successUrl);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Presses OK on the add-number alert, types the number and presses Continue. */
    static Dialog enterNumber(String number) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_number)).setText(number);
        dialog.findViewById(R.id.btnContinue).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive on it. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
