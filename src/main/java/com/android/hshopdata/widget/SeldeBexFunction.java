/*
 * An RxJava Function whose apply ignores its input and returns null.
 */
package com.android.hshopdata.widget;

import io.reactivex.functions.Function;

public class SeldeBexFunction<T,R> implements Function<T,R> {

    @Override
    public R apply(T t) throws Exception {
        return null;
    }
}
