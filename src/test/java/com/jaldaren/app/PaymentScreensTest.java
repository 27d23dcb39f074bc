/*
 * Runs the three payment screens under Robolectric against one HTTPS server process started for
 * the whole class, so whatever that process keeps in memory carries over between tests. Each test
 * signs a user in and opens a screen for plan 3 at price 499. It then checks one outcome: the
 * loaded gateway URL, the number dialog, the phone save, the purchase after the success URL or the
 * back prompt. Server effects are read from Harness.serverLog.
 */
package com.jaldaren.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldaren.util.EncryptUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    static final String REDIRECT = "https://pay.example/checkout";
    static final String SUCCESS = "https://pay.example/return/success";

    @BeforeClass
    public static void startServer() throws Exception {
        Harness.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Harness.stopServer();
    }

    /**
     * Sign-in must come before Harness.open creates the screen; the expected URLs below carry this
     * name, email and phone.
     */
    private static <T extends Activity> T open(Class<T> screen, String userId, String phone) {
        Harness.signIn(userId, "Asha Rao", "asha@example.com", phone);
        return Harness.open(screen, "3", "499", phone, REDIRECT, SUCCESS);
    }

    private static String loadedUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void cashfreeLoadsEncryptedDetails() throws Exception {
        AppCompatActivity screen = open(CashFreeActivity.class, "7", "9876543210");

        assertEquals(screen.getString(R.string.payment), screen.getTitle().toString());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // With its fixed key and IV, encryptData gives the same text each time, so the expected
        // data is computed here rather than stored.
        assertEquals(REDIRECT + "?data=" + EncryptUtil.encryptData("Asha Rao", "asha@example.com",
                "9876543210", "499", "Basic PLan", SUCCESS), loadedUrl(screen));
    }

    @Test
    public void phonePeLoadsAmountAndNumber() {
        Activity screen = open(PhonePeWebview.class, "7", "9876543210");

        // 499 Base64-encoded gives NDk5: the amount is sent encoded, while the number and return
        // URL go as they are.
        assertEquals(REDIRECT + "?amount=NDk5&mob=9876543210&return_url=" + SUCCESS, loadedUrl(screen));
    }

    @Test
    public void razorpayLoadsPayerDetails() {
        Activity screen = open(RazorPayActivity.class, "7", "9876543210");

        assertEquals(REDIRECT + "?mob=9876543210&name=Asha%20Rao&email=asha%40example.com&amount=NDk5&return_url="
                + SUCCESS, loadedUrl(screen));
    }

    @Test
    public void numberDialogRejectsEmptyAndInvalidNumbers() {
        // With an empty phone, the screen first shows an alert titled with the gateway's name that
        // asks for a number.
        Activity screen = open(PhonePeWebview.class, "7", "");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone Pe", shadowOf(alert).getTitle().toString());
        assertEquals(screen.getString(R.string.add_number), shadowOf(alert).getMessage().toString());

        Dialog dialog = Harness.enterNumber("");
        assertEquals("please enter phone number.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.editText_number)).setText("call me");
        dialog.findViewById(R.id.btnContinue).performClick();
        assertEquals("please enter valid phone number.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, loadedUrl(screen));
    }

    @Test
    public void validNumberIsSavedOnServerAndOpensGateway() throws Exception {
        Activity screen = open(RazorPayActivity.class, "7", "");
        Harness.enterNumber("9123456780");

        // The save waits on the server's reply, which arrives on the main looper; await idles that
        // looper for up to about 10 s.
        assertTrue(Harness.await(() -> MyApplication.getInstance().getUserPhone().equals("9123456780")));
        assertTrue(Harness.serverLog().contains("kept phone: user=7 phone=9123456780"));
        // Moves the looper clock 600 ms, so work posted with a delay after the save has run before
        // the URL is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(loadedUrl(screen).startsWith(REDIRECT + "?mob=9123456780&"));
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        // With an empty user id, the server drops the empty field and answers with its
        // user_id-and-phone refusal, which is toasted.
        Activity screen = open(CashFreeActivity.class, "", "");
        Harness.enterNumber("9123456780");

        assertTrue(Harness.await(() -> "user_id and phone are required.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", MyApplication.getInstance().getUserPhone());
        assertEquals(null, loadedUrl(screen));
    }

    @Test
    public void gatewaySuccessRecordsPurchaseAndCloses() throws Exception {
        Activity screen = open(PhonePeWebview.class, "7", "9876543210");
        WebView webView = screen.findViewById(R.id.webView);
        // Calls the web view client directly with the success URL, as if the gateway had returned
        // there.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SUCCESS);

        // The screen finishes once add_purchase answers with success 1, after the reply's message
        // is toasted.
        assertTrue(Harness.await(screen::isFinishing));
        assertEquals("Payment successful, your plan is active.", ShadowToast.getTextOfLatestToast());
        // The payment id is PHPETR plus 16 random characters, so only its shape can be matched;
        // (?s) lets .* cross the log's lines.
        assertTrue(Harness.serverLog().matches(
                "(?s).*recorded purchase: user=7 plan=3 payment=PHPETR[A-Z0-9]{16} gateway=PhonePe Android.*"));
    }

    @Test
    public void gatewayFailureCloses() {
        Activity screen = open(CashFreeActivity.class, "7", "9876543210");
        WebView webView = screen.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://pay.example/return/failed");

        // This is checked without await, so a failed return must finish the screen without waiting
        // on the server.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Activity screen = open(RazorPayActivity.class, "7", "9876543210");
        screen.onBackPressed();
        shadowOf(getMainLooper()).idle();

        // The prompt is an androidx AlertDialog, so it is taken from ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to leave without making payment?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
