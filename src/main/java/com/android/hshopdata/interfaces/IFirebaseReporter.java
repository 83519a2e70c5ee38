/*
 * Logs an analytics event with an optional Bundle of parameters; the event name must be 1 to 40
 * characters long.
 */
package com.android.hshopdata.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

public interface IFirebaseReporter {

    void logEvent(@NonNull @Size(min = 1L, max = 40L) String event, @Nullable Bundle bundle);
}
