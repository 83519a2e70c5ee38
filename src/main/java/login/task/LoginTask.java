/*
 * Starts a login request against a remote account service over AIDL and turns its asynchronous
 * answer into calls on a LoginHandler. The constructor keeps the service type, options and a
 * transaction id read from the options. a() looks up a client manager for the inherited context
 * c_3 and, only when its e() check is true, sends the request through d().a with a listener from
 * createCallback. That listener passes loginResult to handleResult unless the inherited b_3 flag
 * is already set. handleResult maps the return code to either onLogin or onError, and
 * a(ErrorStatus) delivers an error, falling back to status 39.
 */
package login.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import accountkit.sdk.service.LoginCallback;
import accountkit.sdk.service.account.AccountUtils;
import accountkit.sdk.service.util.DeviceIdUtils;
import accountkit.sdk.service.util.log.Logger2;

public class LoginTask extends com.hihonor.cloudservice.honorid.api.b {
    /**
     * Request options, sent with the login request and with every status call; may be null.
     */
    protected Bundle options;

    protected String serviceType;

    /**
     * Read from the options under a fixed key and empty when the key is absent; stays null when no
     * options were given.
     */
    protected String transId;

    /**
     * Receives the outcome: onLogin on success, onError for every failure path and for
     * a(ErrorStatus).
     */
    protected LoginHandler callback;

    public LoginTask(Context context, String serviceType, Bundle options, LoginHandler callback) {
        super(context);
        this.serviceType = serviceType;
        this.options = options;
        this.callback = callback;
        if (options != null)
            this.transId = options.getString("bundle_key_for_transid_getaccounts_by_type", "");
    }

    /**
     * Adds nothing to the inherited behaviour; the listener calls it before handling a result.
     */
    @Override
    protected void b() {
        super.b();
    }

    @Override
    public String toString() {
        // Only the service type is printed; options and transId are left out.
        return "LoginTask{mServiceType='" + this.serviceType + '\'' + '}';
    }

    @Override
    protected void a() {
        Logger2.info("LoginTask", "LoginTask execute", true);
        com.hihonor.cloudservice.honorid.api.a aidlClientManager = com.hihonor.cloudservice.honorid.api.a.a(this.c_3);
        // With no manager the task returns without calling the handler, so the caller gets no
        // answer from this path.
        if (aidlClientManager == null) {
            Logger2.error("LoginTask", "aidlClientManager is null", true);
            return;
        }
        boolean isHonorAidl = aidlClientManager.e();
        StringBuilder sb = new StringBuilder("execute : isHonorAIDL : ");
        sb.append(isHonorAidl);
        Logger2.info("LoginTask", sb.toString(), true);
        try {
            // This start call runs before the e() check, so it is made even when the request is
            // never sent.
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 3000, "call honorid apk login", this.serviceType, this.transId, "start_hnid_apk");
            // When e() is false no listener is registered and no result ever reaches the handler
            // from here.
            if (isHonorAidl)
                aidlClientManager.d().a(this.serviceType, this.options, createCallback(this.callback));
        } catch (RemoteException me) {
            // The exception is only logged and the handler is not told.
            Logger2.info("LoginTask", "login remote exception", true);
        }
    }

    @Override
    public void a(ErrorStatus errorStatus) {
        String str = "login timeout. retry again";
        // A null status becomes code 39 with the timeout text; a supplied status reaches the
        // handler unchanged, but the status call below always reports 39.
        if (errorStatus == null)
            errorStatus = new ErrorStatus(39, str);
        Logger2.debug("LoginTask", str, true);
        this.callback.onError(errorStatus);
        com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 39, str, this.serviceType, this.transId, "api_ret");
    }

    private LoginCallback createCallback(final LoginHandler iLoginCallback) {
        // Only loginResult acts on its input; the other methods only log or do nothing.
        return new LoginCallback.Listener() {
            @Override
            public void loginResult(int retCode, Bundle bundle) {
                String str = "getCallback retCode:" + retCode;
                Logger2.info("LoginTask", str, true);
                // Once b_3 reads true the result is dropped; otherwise b() runs before
                // handleResult.
                if (LoginTask.this.b_3.get()) {
                    Logger2.info("LoginTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                LoginTask.this.b();
                LoginTask.this.handleResult(retCode, bundle, iLoginCallback);
            }

            @Override
            public void logoutResult(int retCode) {
                Logger2.debug("LoginTask", "logoutResult", true);
            }

            @Override
            public void getIntentResult(int retCode, Intent intent) {
                Logger2.debug("LoginTask", "getIntentResult", true);
            }

            @Override
            public void getStringResult(int retCode, String value) {}

            @Override
            public void getRealNameInfoResult(int retCode, Bundle bundle) {
                Logger2.debug("LoginTask", "getRealNameInfoResult", true);
            }

            @Override
            public void getQrContentResult(int retCode, String value) {
                Logger2.debug("LoginTask", "getQrContentResult", true);
            }
        };
    }

    /**
     * Each failure code becomes a fixed ErrorStatus, and the status call usually repeats that same
     * code. Example: retCode 16 with a bundle holding errCode 1101 gives onError(67, errMsg), 1202
     * gives 68, and any other errCode is passed through as is, while the status call reports 56 in
     * all three cases.
     */
    public void handleResult(int retCode, Bundle bundle, LoginHandler handler) {
        StringBuilder stringBuilder;
        com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 4000, "call honorid apk login return", this.serviceType, this.transId, "ret_hnid_apk");
        String message = "";
        // -1 is the only success code; the account is built from the result bundle and completed
        // before anyone else sees it.
        if (retCode == -1) {
            HonorAccount account = (new HonorAccount()).a(bundle);
            fillAccountInfo(account);
            com.hihonor.honorid.u.a.a(this.c_3).a(account);
            CloudAccount[] accounts = AccountUtils.getCloudAccounts(this.c_3);
            // message is still empty here, so the name defaults to "" when c() is empty.
            String accountName = message;
            if (!TextUtils.isEmpty(account.c()))
                accountName = account.c();
            Logger2.info("LoginTask", "loginResult", true);
            // The index is looked up by name in the account list read from the context after the
            // new account was handed on.
            handler.onLogin(accounts, AccountUtils.getAccountIndex(accounts, accountName));
            com.hihonor.honorid.y.a.a(this.c_3).a(this.c_3, account);
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 200, "ret onLogin", this.serviceType, this.transId, "api_ret");
        } else if (retCode == 0) {
            handler.onError(new ErrorStatus(31, "Account hasnot login"));
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 31, "Account hasnot login", this.serviceType, this.transId, "api_ret");
        } else if (1 == retCode) {
            handler.onError(new ErrorStatus(29, "Signature invalid"));
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 29, "Signature invalid", this.serviceType, this.transId, "api_ret");
        } else if (2 == retCode) {
            handler.onError(new ErrorStatus(30, "serviceToken invalid"));
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 30, "serviceToken invalid", this.serviceType, this.transId, "api_ret");
        } else if (15 == retCode) {
            handler.onError(new ErrorStatus(55, "scopes not authorize"));
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 55, "scopes not authorize", this.serviceType, this.transId, "api_ret");
        } else if (16 == retCode) {
            int errCode = 56;
            // Without a bundle the code stays 56 and the message stays empty.
            if (bundle != null) {
                errCode = bundle.getInt("errCode", 56);
                message = bundle.getString("errMsg", "access server return error");
            }
            stringBuilder = new StringBuilder("loginResult : errCode = ");
            stringBuilder.append(errCode);
            stringBuilder.append(" errMsg = ");
            stringBuilder.append(message);
            Logger2.error("LoginTask", stringBuilder.toString(), true);
            if (1101 == errCode) {
                handler.onError(new ErrorStatus(67, message));
            } else if (1202 == errCode) {
                handler.onError(new ErrorStatus(68, message));
            } else {
                handler.onError(new ErrorStatus(errCode, message));
            }
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 56, "access server return error ： " + message, this.serviceType, this.transId, "api_ret");
        } else if (17 == retCode) {
            handler.onError(new ErrorStatus(57, "Mcp check fail"));
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 57, "mcp check fail", this.serviceType, this.transId, "api_ret");
        } else if (18 == retCode) {
            // Code 18 maps to status 5 and is the only branch that makes no status call.
            handler.onError(new ErrorStatus(5, "network unaviable"));
        } else {
            Logger2.info("LoginTask", "DONT KNOW RET_CODE:", true);
            handler.onError(new ErrorStatus(58, "Other errors"));
            // Unknown codes reach the handler as 58 and are reported with 58 as well.
            com.hihonor.honorid.o.q.a.a(this.c_3, this.options, 907114505, 58, "DONT KNOW RET_CODE", this.serviceType, this.transId, "api_ret");
        }
    }

    /**
     * Replaces a missing account value from x(), meaning empty or the text "null" in any case (for
     * example "NULL"), with the device id via v(). A null device id is stored as an empty string,
     * so v() never receives null.
     */
    private void fillAccountInfo(HonorAccount account) {
        String value = account.x();
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            value = DeviceIdUtils.getDeviceId(this.c_3, 0);
            if (value == null)
                value = "";
            account.v(value);
        }
    }
}
