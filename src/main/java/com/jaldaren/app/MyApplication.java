/*
 * Reads the signed-in user's id, name, email and phone from the private "user" preferences, giving
 * an empty string for a key never stored. onCreate must run before getInstance or any getter,
 * because it sets both the instance and the preferences.
 */
package com.jaldaren.app;

import android.app.Application;
import android.content.SharedPreferences;

/** The application; keeps the signed-in user's details in SharedPreferences. */
public class MyApplication extends Application {

    private static MyApplication instance;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("user", MODE_PRIVATE);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getCurrentUserId() {
        return preferences.getString("user_id", "");
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public String getUserEmail() {
        return preferences.getString("user_email", "");
    }

    public String getUserPhone() {
        return preferences.getString("user_phone", "");
    }

    public void savePhone(String userId, String phone) {
        // apply updates the in-memory preferences at once, so getUserPhone sees the new number
        // right away; name and email stay as they were.
        preferences.edit().putString("user_id", userId).putString("user_phone", phone).apply();
    }
}
