/*
 * Reads the installed app's version name from the package manager and pulls two version strings
 * out of a JSON response body. Both methods catch their exceptions and only print the stack trace,
 * so callers receive an empty string or null array entries rather than an error.
 */
package com.galsavik.android.green_plum.Helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion {
    Context context;

    public AppVersion(Context context){
        this.context = context;
    }

    public String getCurrentVersionName() {
        // Stays empty if the package lookup throws NameNotFoundException.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String[] parseBody(String responseBody){
        // Index 0 holds softVersion and index 1 holds hardVersion; an entry stays null if parsing
        // fails before it is set, so a missing hardVersion leaves only index 0 filled.
        String[] versionInfo = new String[2];
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            // Expects the nesting data, then attributes; a missing level or key throws
            // JSONException and stops the remaining assignments.
            JSONObject tags = jsonResponse.getJSONObject("data").getJSONObject("attributes");
            versionInfo[0] = tags.getString("softVersion");
            versionInfo[1] = tags.getString("hardVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

}
