/*
 * Turns the payer's details into JSON and encrypts its UTF-8 text with the key and IV fixed by the
 * two constants. Equal inputs therefore always give equal output, which lets PaymentScreensTest
 * compute the expected URL. JSONObject.put removes a key whose value is null, so a null argument
 * drops that field instead of failing.
 */
package com.jaldaren.util;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts the payer's details for the Cashfree redirect page, which holds the same key. */
public class EncryptUtil {

    /**
     * The key string's 32 ASCII characters give a 32-byte key, and the IV's 16 characters match
     * the AES block size; another length makes init throw.
     */
    private static final String KEY = "q7Vt2LmX9cRw4NbZ8hKp3FsY6dGj1EuA";
    private static final String IV = "T5nW8rQe2YxK6vLb";

    /** AES-256-CBC of a JSON object of the six values, as URL-safe Base64. */
    public static String encryptData(String name, String email, String phone, String amount,
                                     String planName, String returnUrl) throws Exception {
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("email", email);
        data.put("phone", phone);
        data.put("amount", amount);
        data.put("plan_name", planName);
        data.put("return_url", returnUrl);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        byte[] encrypted = cipher.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
