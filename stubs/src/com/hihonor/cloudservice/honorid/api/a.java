/*
 * Stand-in for the account SDK's connection to the account app, kept under its short name "a"
 * (not served). a(Context) gives the manager, e() tells whether the account app's service is
 * bound, d() gives that service. The account app is not installed here, so nothing is bound.
 */
package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import accountkit.sdk.service.LoginCallback;

public final class a {
    private static a instance;

    private a() {
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public boolean e() {
        return false;
    }

    /**
     * The service; with no account app it answers every request with "not signed in" (code 0).
     */
    public Service d() {
        return (serviceType, options, callback) -> callback.loginResult(0, null);
    }

    /**
     * The account app's login service.
     */
    public interface Service {
        void a(String serviceType, Bundle options, LoginCallback callback) throws RemoteException;
    }
}
