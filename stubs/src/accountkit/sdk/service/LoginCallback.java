/*
 * Stand-in for the account kit's LoginCallback (not served): the answers the account app's login
 * service sends back. Listener is the base that callers extend.
 */
package accountkit.sdk.service;

import android.content.Intent;
import android.os.Bundle;

public interface LoginCallback {
    void loginResult(int retCode, Bundle bundle);

    void logoutResult(int retCode);

    void getIntentResult(int retCode, Intent intent);

    void getStringResult(int retCode, String value);

    void getRealNameInfoResult(int retCode, Bundle bundle);

    void getQrContentResult(int retCode, String value);

    /**
     * Base of the callers' callbacks.
     */
    abstract class Listener implements LoginCallback {
    }
}
