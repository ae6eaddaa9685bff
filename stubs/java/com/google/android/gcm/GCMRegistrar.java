/*
 * Stand-in for Google's GCM client library, written for this project (stubs/).
 * It is NOT the real GCM service: there is no push server here, so register() just gives this
 * install a locally made registration id, kept in the app's SharedPreferences.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private GCMRegistrar() {
    }

    /** Nothing to check without Google's service. */
    public static void checkDevice(Context context) {
    }

    /** Nothing to check without Google's service. */
    public static void checkManifest(Context context) {
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    /** The id given by register(), or "" before that. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** Gives this install a random id once; later calls keep it. The sender ids are not used. */
    public static void register(Context context, String... senderIds) {
        if (!isRegistered(context)) {
            prefs(context).edit()
                    .putString(KEY_REGISTRATION_ID, "local-" + UUID.randomUUID())
                    .commit();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
