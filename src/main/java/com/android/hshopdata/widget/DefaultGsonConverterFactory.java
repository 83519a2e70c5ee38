package com.android.hshopdata.widget;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Default Retrofit converter of SeldeBexDataManager.buildAPI: response bodies become org.json
 * objects or Gson models through DefaultResponseConverter.
 */
public class DefaultGsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new DefaultResponseConverter<>(type);
    }
}
