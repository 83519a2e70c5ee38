/*
 * Stand-in for the account SDK's AuthLoginHandler (not served): a LoginHandler that also hears
 * an authorization and a real-name check.
 */
package com.hihonor.cloudservice.common.internal;

import android.os.Bundle;

public interface AuthLoginHandler extends LoginHandler {
    void onAuthSuccess(CloudAccount account);

    void onRealName(Bundle bundle);
}
