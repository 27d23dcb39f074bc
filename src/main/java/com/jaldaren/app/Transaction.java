/*
 * Reports a finished payment to the server's add_purchase call and acts on the reply in the screen
 * that took the payment. purchasedItem starts from API's Gson form and adds the current user's id
 * from MyApplication and the five payment values. It posts the JSON, Base64-encoded, as a single
 * "data" form field. The reply's message is toasted, and the activity is finished only when the
 * success flag is 1; the flag is also left in the shared static Constant.GET_SUCCESS_MSG.
 */
package com.jaldaren.app;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldaren.util.API;
import com.jaldaren.util.Constant;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Records a paid plan on the streaming server and closes the payment screen once it is recorded. */
public class Transaction {

    private final Activity activity;

    public Transaction(Activity activity) {
        this.activity = activity;
    }

    /** The last two strings are passed on to the server as the callers give them. */
    public void purchasedItem(String planId, String paymentId, String gateway, String extra1, String extra2) {
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("user_id", MyApplication.getInstance().getCurrentUserId());
        jsObj.addProperty("plan_id", planId);
        jsObj.addProperty("payment_id", paymentId);
        jsObj.addProperty("payment_gateway", gateway);
        jsObj.addProperty("extra_1", extra1);
        jsObj.addProperty("extra_2", extra2);
        RequestParams params = new RequestParams();
        // The text is encoded as UTF-8 with no line breaks; for example, {"user_id":"7"} would be
        // sent as eyJ1c2VyX2lkIjoiNyJ9.
        params.put("data", API.toBase64(jsObj.toString()));

        new AsyncHttpClient().post(BuildConfig.SERVER_URL + "api/v1/add_purchase", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String message = "";
                // Reset before parsing, so a reply with no entries leaves 0 rather than an earlier
                // call's flag.
                Constant.GET_SUCCESS_MSG = 0;
                try {
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray("VIDEO_STREAMING_APP");
                    // With several entries, the last one's msg and success win.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        message = objJson.getString("msg");
                        Constant.GET_SUCCESS_MSG = objJson.getInt("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON shows no toast and leaves the screen open.
                    return;
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (Constant.GET_SUCCESS_MSG == 1) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Connection or HTTP errors only toast the error's message, and the screen stays
                // open.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
