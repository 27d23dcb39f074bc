/*
 * Runs a Cashfree plan purchase inside a WebView. onCreate reads the plan and URLs from the
 * launching Intent. If the stored phone is empty, it first asks for a number, posts it to the
 * server and loads the page only after setResult sees success; otherwise it loads straight away.
 * loadPaymentPage sends encrypted user and plan data as a query parameter and watches each
 * finished page: a last path segment of "success" records the purchase, and "failed" closes the
 * screen. The shared ProgressDialog and the fields strMessage, strPhoneNo and phoneUpdated carry
 * state from the phone dialog callbacks into setResult.
 */
package com.jaldaren.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldaren.util.API;
import com.jaldaren.util.Constant;
import com.jaldaren.util.EncryptUtil;
import com.jaldaren.util.RandomIdGenerator;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashFreeActivity extends AppCompatActivity {

    MyApplication myApplication;
    WebView webView;

    String strMessage,strPhoneNo;
    /**
     * Makes setResult save the phone and load the page at most once, even if the number is
     * submitted again.
     */
    private boolean phoneUpdated = false;
    ProgressDialog pDialog;

    /**
     * redirectUrl must be non-null, because loadPaymentPage concatenates onto it.
     */
    String planId,planPrice,userPhone,redirectUrl,successUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pe_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.payment));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planPrice = intent.getStringExtra("planPrice");
        userPhone = intent.getStringExtra("userPhone");
        redirectUrl = intent.getStringExtra("redirectUrl");
        successUrl = intent.getStringExtra("successUrl");

        // Initialize the WebView
        webView = findViewById(R.id.webView);


        // Enable JavaScript in the WebView
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);

        if(myApplication.getUserPhone().isEmpty()){
            showErrorPhone("Cashfree");
        }else{
            try {
                // Any exception from encryption is rethrown unchecked, so onCreate fails instead
                // of continuing without a page.
                String encryptData = EncryptUtil.encryptData(myApplication.getUserName(),myApplication.getUserEmail(),myApplication.getUserPhone(),planPrice,"Basic PLan",successUrl);
                loadPaymentPage(encryptData);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    private void loadPaymentPage(String encryptedData) {

        String encodedUrl = redirectUrl.concat("?").concat("data=").concat(encryptedData);
        webView.loadUrl(encodedUrl);

        // onPageFinished runs for every page the WebView finishes, including intermediate gateway
        // pages, so only URLs whose path ends in success or failed trigger an action.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page loading finished
                dismissProgressDialog();

                // Check the last path segment of the loaded URL
                Uri uri = Uri.parse(url);
                List<String> pathSegments = uri.getPathSegments();

                if (!pathSegments.isEmpty()) {
                    String lastSegment = pathSegments.get(pathSegments.size() - 1);

                    // Handle the 'success' or 'failed' segment
                    if (lastSegment.equals("success")) {

                        // The payment id is made locally with the CASH_APP_ prefix rather than
                        // taken from the gateway response.
                        String paymentId = RandomIdGenerator.generateRandomId("CASH_APP_");
                        new Transaction(CashFreeActivity.this).purchasedItem(planId,paymentId,"Cashfree Android","","");

                    } else if (lastSegment.equals("failed")) {
                        // A failed payment just closes the screen, with no message shown.
                        finish();
                    }
                }

                super.onPageFinished(view, url);
            }
        });

    }


    /**
     * The OK button opens the number-entry dialog. The negative button has an empty label and no
     * listener.
     */
    public void showErrorPhone(String gatewayName) {
        new AlertDialog.Builder(this)
                .setTitle(gatewayName)
                .setMessage(getString(R.string.add_number))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addYourNumber();
                    }
                }).setNegativeButton("", null).show();
    }

    private void addYourNumber() {
        final Dialog dialog = new Dialog(this, R.style.MyTheme);
        dialog.setContentView(R.layout.number_update);
        dialog.setCancelable(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        final EditText edtPhone = dialog.findViewById(R.id.editText_number);

        // An empty field and a number that fails isValidMobile each show a toast; only a valid
        // number is sent to the server.
        btnContinue.setOnClickListener(v -> {
            if (edtPhone.getText().toString().isEmpty())
                Toast.makeText(this, "please enter phone number.", Toast.LENGTH_SHORT).show();
            else {
                if (isValidMobile(edtPhone.getText().toString())) {
                    strPhoneNo = edtPhone.getText().toString();
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();

                    Gson gSon = new Gson();
                    // Gson serialises the fields of a new API object; user_id and phone are added,
                    // and the whole JSON is Base64-encoded into the form field "data".
                    JsonObject jsObj = (JsonObject) gSon.toJsonTree(new API());
                    jsObj.addProperty("user_id", myApplication.getCurrentUserId());
                    jsObj.addProperty("phone", strPhoneNo);
                    params.put("data", API.toBase64(jsObj.toString()));

                    client.post(BuildConfig.SERVER_URL + "api/v1/update_phone_number", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("Loading...");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            // The number dialog closes on any HTTP success, whatever the success
                            // flag in the body says.
                            dialog.dismiss();
                            dismissProgressDialog();
                            String result = new String(bytes);
                            // Reset to 0 before parsing, so a malformed body or a missing
                            // VIDEO_STREAMING_APP array counts as failure in setResult. If the
                            // array has several entries, the last one sets both msg and success.
                            Constant.GET_SUCCESS_MSG = 0;
                            try {
                                JSONObject objJson = new JSONObject(result);
                                JSONArray jsonArray = objJson.getJSONArray("VIDEO_STREAMING_APP");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject objJsonMsg = jsonArray.getJSONObject(j);
                                    strMessage = objJsonMsg.getString("msg");
                                    Constant.GET_SUCCESS_MSG = objJsonMsg.getInt("success");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This still runs after a JSONException, so strMessage may be null or
                            // left over from an earlier response.
                            setResult();
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable error) {
                            // On failure only the spinner closes; the number dialog stays open, so
                            // the user can retry.
                            dismissProgressDialog();
                        }
                    });
                } else {
                    Toast.makeText(this, "please enter valid phone number.", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    private void setResult() {
        // A value of 0 means the server rejected the update, so its message is shown and no
        // payment page loads.
        if (Constant.GET_SUCCESS_MSG == 0) {
            showToast(strMessage);
        } else {
            if (!phoneUpdated) {
                phoneUpdated = true;
                // The saved phone must be what getUserPhone returns, because the delayed load
                // below reads it from there for encryption.
                myApplication.savePhone(myApplication.getCurrentUserId(), strPhoneNo);
                userPhone = strPhoneNo;
                showProgressDialog("Cashfree Loading...");

                // The payment page loads 500 ms later, while the "Cashfree Loading..." spinner
                // stays up until onPageFinished dismisses it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String encryptData = null;
                        try {
                            encryptData = EncryptUtil.encryptData(myApplication.getUserName(),myApplication.getUserEmail(),myApplication.getUserPhone(),planPrice,"Basic PLan",successUrl);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        loadPaymentPage(encryptData);
                    }
                },500);
            }
        }
    }


    private boolean isValidMobile(String phone) {
        // Patterns.PHONE accepts separators such as spaces, dashes and a leading plus, so
        // strPhoneNo is sent exactly as typed.
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    private void showProgressDialog(String msg) {
        pDialog.setMessage(msg);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks make this safe to call from onPageFinished even when no
        // spinner was shown.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the Up press is handled; the activity closes only if
        // the user confirms.
        showAlert();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history. The leave prompt appears only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showAlert();
        }
    }

    private void showAlert() {
        // Create the alert dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to leave without making payment?");
        // Yes finishes the activity without recording any payment.
        builder.setPositiveButton("Yes", (dialog, which) -> {
            // User clicked Yes
            finish();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            // User clicked No
            dialog.dismiss();
        });
        builder.create().show();
    }
}
