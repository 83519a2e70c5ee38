/*
 * Supplies a Retrofit call adapter only for methods whose return type is String. That adapter runs
 * the call synchronously on the calling thread and returns the body, or null on an IOException.
 * For any other type the factory returns null, so Retrofit tries the next registered factory.
 */
package com.android.hshopdata.widget;

import com.android.logmaker.LogMaker;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class DefaultCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations,Retrofit retrofit) {
        return getCallAdapter(type);
    }

    private CallAdapter getCallAdapter(Type type) {
        // The check is identity with ==, so only the raw String class matches, and a parameterized
        // type such as Call<String> does not.
        if (type == String.class) {
            return new DefaultCallAdapterFactory.StringCallAdapter(type);
        }
        return null;
    }

    public static class StringCallAdapter implements CallAdapter {
        private Type resType;

        public StringCallAdapter(Type resType) {
            this.resType = resType;
        }

        @Override
        public Type responseType() {
            return resType;
        }

        @Override
        public Object adapt(Call call) {
            Object result = null;
            try {
                result = call.execute().body();
            } catch (IOException e) {
                LogMaker.Companion.e("error","IOException");
            }
            return result;
        }

    }

}
