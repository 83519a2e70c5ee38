/*
 * Wraps the matched Firebase receiver method in AspectJ around advice so that exceptions thrown
 * inside it are logged instead of propagating. The static block builds the single aspect instance
 * and keeps any construction failure, which aspectOf and hasAspect report in line with AspectJ's
 * singleton-aspect contract.
 */
package com.dorbebex.global.aspect;

import com.android.logmaker.LogMaker;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FirebaseCrashAspect {

    private static final String TAG = "FirebaseCrashAspect";

    private static FirebaseCrashAspect singletonInstance;

    /**
     * Holds the Throwable from the static block when construction fails; otherwise it stays null.
     */
    private static Throwable initFailureCause;

    static {
        try {
            singletonInstance = new FirebaseCrashAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    /**
     * When construction failed, the NoAspectBoundException is built with the stored cause only so
     * its message can be logged, and null is then returned.
     */
    public static FirebaseCrashAspect aspectOf() {
        if (singletonInstance == null) {
            try {
                throw new NoAspectBoundException("FirebaseCrashAspect", initFailureCause);
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, e.getMessage());
            }
        }
        return singletonInstance;
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    @Around("execution(void com.google.firebase.iid.FirebaseInstanceIdReceiver.zza(..))")
    public void onAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // RuntimeException and other Exceptions from the wrapped call are logged and discarded.
        // Errors and other Throwables still propagate through the throws clause. The join point is
        // void, so nothing has to be returned when it fails.
        try {
            joinPoint.proceed();
        } catch (RuntimeException ex) {
            LogMaker.Companion.e(TAG, ex.getMessage());
        } catch (Exception ex) {
            LogMaker.Companion.e(TAG, ex.getMessage());
        }
    }

}
