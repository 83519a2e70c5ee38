/*
 * Shared-preferences store kept per user. Its file name joins a fixed prefix, the uid passed
 * through BaseUtils.encrypt, and a country/site suffix. One static instance is kept, and it is
 * rebuilt only when the encrypted uid changes. newInstance sets the uid and then returns that
 * shared instance.
 */
package com.android.hshopdata.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;


public class PersonalSpManager extends SharedPerformanceManager {
    private static String sSha256Uid;
    private static PersonalSpManager sPersonalSp;
    private static final String PERSONAL_SHARED_MESSAGE = "PersonalSharedMessage";

    private PersonalSpManager(String name, Context context) {
        super(name, context);
    }

    /**
     * A null or empty uid maps to "", so the signed-out state gets its own file. On the first call
     * sSha256Uid is null and the comparison is false, so initSp runs. The comparison ignores case.
     * If encrypt returns null, the old instance stays but the stored uid becomes null.
     */
    public synchronized static void setUid(String uid) {
        String sha256Uid = "";
        if (!TextUtils.isEmpty(uid)) {
            sha256Uid = BaseUtils.encrypt(uid);
        }
        if (sha256Uid != null && !sha256Uid.equalsIgnoreCase(sSha256Uid)) {
            initSp(sha256Uid);
        }
        sSha256Uid = sha256Uid;
    }

    public String getSha256Uid() {
        return sSha256Uid;
    }

    private static void initSp(String sha256Uid) {
        // The country suffix is read only here. A later country change takes effect only once the
        // uid changes.
        String spName = PERSONAL_SHARED_MESSAGE + sha256Uid + getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry());
        sPersonalSp = new PersonalSpManager(spName, CommonApplication.getApplication());
    }

    public synchronized static PersonalSpManager newInstance(String uid) {
        setUid(uid);
        return sPersonalSp;
    }

    @Deprecated
    public static PersonalSpManager newInstance() {
        // Passing "" switches the shared instance to the signed-out file.
        return newInstance("");
    }
}
