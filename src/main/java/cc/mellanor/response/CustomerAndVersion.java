/*
 * Holds a customer-service string array and two objects of types Choujiang and Version, and builds
 * itself from JSON text through Gson.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

public class CustomerAndVersion {
    private String[] CustomService;
    /**
     * Gson matches keys to field names case-sensitively, so this field reads the key "android"
     * while the next reads "AndroidVersion".
     */
    private Choujiang android;
    private Version AndroidVersion;

    public String[] getCustomService() {
        return CustomService;
    }

    public void setCustomService(String[] customService) {
        CustomService = customService;
    }

    public Choujiang getAndroid() {
        return android;
    }

    public void setAndroid(Choujiang android) {
        this.android = android;
    }

    public Version getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(Version androidVersion) {
        AndroidVersion = androidVersion;
    }

    /**
     * Returns null for a null input or the literal text "null" before parsing. Otherwise Gson
     * fills fields whose names match the JSON keys, so {"CustomService":["a","b"]} gives a
     * two-element array with android and AndroidVersion null. A parse error is printed and null is
     * returned.
     */
    public static CustomerAndVersion getclazz1(String result) {
        CustomerAndVersion restxxdata = null;
        if (result == null || TextUtils.equals(result, "null")) {
            restxxdata = null;
            return restxxdata;
        }
        try {
            Gson gson = new Gson();
            restxxdata = gson.fromJson(result, CustomerAndVersion.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return restxxdata;
    }
}
