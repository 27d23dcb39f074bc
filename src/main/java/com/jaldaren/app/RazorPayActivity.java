/*
 * Hosts a gateway checkout page in a WebView and reacts to the address it finishes on. Plan, price
 * and URLs come from Intent extras in onCreate. The page loads straight away if MyApplication
 * already holds a phone number; otherwise the user goes through a prompt, a server update and
 * setResult before loadPaymentPage runs. A last path segment of "success" creates a purchase
 * through Transaction with a prefixed random ID, while "failed" finishes the activity. Response
 * data reaches setResult through the strMessage and strPhoneNo fields and the static
 * Constant.GET_SUCCESS_MSG, and phoneUpdated limits the save-and-reload step to one run.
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
import android.util.Base64;
import android.util.Patterns;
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
import com.jaldaren.util.RandomIdGenerator;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RazorPayActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Guards setResult so that only the first successful update stores the number and schedules a
     * reload.
     */
    private boolean phoneUpdated = false;
    ProgressDialog pDialog;
    MyApplication myApplication;
    /**
     * userPhone may be overwritten by strPhoneNo once the server accepts a new number; strMessage
     * holds the last msg from the update reply.
     */
    String userPhone, planId, planPrice, redirectUrl, successUrl, strPhoneNo, strMessage;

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

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        myApplication = MyApplication.getInstance();
        pDialog = new ProgressDialog(this);

        // Whether a number exists is judged from MyApplication, not from the userPhone extra that
        // goes into the URL.
        if (myApplication.getUserPhone().isEmpty()){
            showErrorPhone("Razorpay");
        } else {
            loadPaymentPage();
        }
    }

    private void loadPaymentPage() {
        // Name and email pass through Uri.encode and the price through Base64, while mob and
        // return_url are appended as they are. With planPrice "500" and name "A B", the query
        // carries name=A%20B and amount=NTAw.
        String aggregateUrl = redirectUrl.concat("?").concat("mob=").concat(userPhone)
                .concat("&name=").concat(Uri.encode(myApplication.getUserName()))
                .concat("&email=").concat(Uri.encode(myApplication.getUserEmail()))
                .concat("&amount=").concat(encode(planPrice))
                .concat("&return_url=").concat(successUrl);

        webView.loadUrl(aggregateUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Any finished page closes the progress dialog, which covers the one shown before
                // a reload in setResult.
                dismissProgressDialog();
                // The gateway signals the outcome through the last path segment of the loaded page
                Uri currentUri = Uri.parse(url);
                List<String> pathSegments = currentUri.getPathSegments();
                if (!pathSegments.isEmpty()) {
                    // Only the path is checked, not the query or host; a path /status/success with
                    // any query counts as success, and pages with other endings keep the user on
                    // the page.
                    String lastSegment = pathSegments.get(pathSegments.size() - 1);
                    if (lastSegment.equals("success")) {
                        // Every load of a success page generates a new rzp_-prefixed ID and passes
                        // it, with planId and the gateway label, to purchasedItem.
                        String transactionId = RandomIdGenerator.generateRandomId("rzp_");
                        Transaction transaction = new Transaction(RazorPayActivity.this);
                        transaction.purchasedItem(planId, transactionId, "Razorpay Android", "", "");
                    } else if (lastSegment.equals("failed")) {
                        finish();
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    public String encode(String s) {
        // Takes the bytes in the default charset and encodes them with NO_WRAP, so no trailing
        // newline ends up in the URL.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    public void showErrorPhone(String gatewayName) {
        // The flow continues only from the OK button; the blank negative button or a cancelled
        // alert leaves no page loaded.
        new AlertDialog.Builder(this)
                .setTitle(gatewayName)
                .setMessage(getString(R.string.add_number))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        addYourNumber();
                    }
                })
                .setNegativeButton("", null).show();
    }

    private void addYourNumber() {
        Dialog dialogNumber = new Dialog(this, R.style.MyTheme);
        dialogNumber.setContentView(R.layout.number_update);
        dialogNumber.setCancelable(true);
        dialogNumber.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        Button btnContinue = dialogNumber.findViewById(R.id.btnContinue);
        EditText editText_number = dialogNumber.findViewById(R.id.editText_number);

        // Validation runs in order: empty text first, then the Patterns.PHONE check. Only a
        // matching number starts the update request, whose "data" parameter is the API object
        // serialized by Gson, extended with user_id and phone and passed through API.toBase64.
        btnContinue.setOnClickListener(v -> {
            if (editText_number.getText().toString().isEmpty()) {
                Toast.makeText(RazorPayActivity.this, "please enter phone number.", Toast.LENGTH_SHORT).show();
            } else if (isValidMobile(editText_number.getText().toString())) {
                strPhoneNo = editText_number.getText().toString();
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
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
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The number dialog closes before the body is checked, so a rejected
                        // number is reported only by the toast in setResult.
                        dialogNumber.dismiss();
                        dismissProgressDialog();
                        String server_response = new String(responseBody);
                        // Starting from 0 means a parse error or a missing array counts as a
                        // failed update. With several array entries the last one wins; success 1
                        // followed by 0 ends at 0.
                        Constant.GET_SUCCESS_MSG = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(server_response);
                            JSONArray jsonArray = jsonObject.getJSONArray("VIDEO_STREAMING_APP");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                strMessage = c.getString("msg");
                                Constant.GET_SUCCESS_MSG = c.getInt("success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setResult();
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network or HTTP error only drops the progress dialog, leaving the
                        // number dialog up for another try.
                        dismissProgressDialog();
                    }
                });
            } else {
                // Inside the lambda, this is the activity itself, so this toast uses the same
                // context as the other branches.
                Toast.makeText(this, "please enter valid phone number.", Toast.LENGTH_LONG).show();
            }
        });
        dialogNumber.show();
    }


    /**
     * A GET_SUCCESS_MSG of 0 shows strMessage. Any other value, on the first such reply only,
     * saves the number for the current user and puts it into userPhone. After 500 ms
     * loadPaymentPage rebuilds the URL, while the progress dialog waits.
     */
    private void setResult() {
        if (Constant.GET_SUCCESS_MSG == 0) {
            showToast(strMessage);
        } else {
            if (!phoneUpdated) {
                phoneUpdated = true;
                myApplication.savePhone(myApplication.getCurrentUserId(), strPhoneNo);
                userPhone = strPhoneNo;
                showProgressDialog("Razorpay Loading...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPaymentPage();
                    }
                }, 500);
            }
        }
    }
    private boolean isValidMobile(String phone) {
        // Accepts the loose Patterns.PHONE format: digits with optional spaces, dashes or dots, a
        // bracketed area code or a leading +code, at least three characters long, such as 123 or
        // (22) 555.
        return Patterns.PHONE.matcher(phone).matches();
    }

    private void showProgressDialog(String strMessage) {
        pDialog.setMessage(strMessage);
        pDialog.setIndeterminate(false);
        // Non-cancelable, so back presses cannot hide it while the request or reload is pending.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Checking isShowing lets onPageFinished call this for every page without a dialog being
        // open.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Consumes the Up action and routes it through the same leave confirmation as back.
        showAlert();
        return true;
    }

    @Override
    public void onBackPressed() {
        // WebView history is unwound before the confirmation appears.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showAlert();
        }
    }
    private void showAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RazorPayActivity.this);
        builder.setMessage("Are you sure you want to leave without making payment?");
        // Leaving with Yes ends the activity with no purchase recorded; No keeps the page as it
        // is.
        builder.setPositiveButton("Yes", (dialog, which) -> finish());
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
