package com.android.hshopdata.widget;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters of SeldeBexDataManager.buildVmallNetworkAPI: a BaseRequest argument becomes
 * the body of a POST through SeldeBexRequestConverter, and responses are parsed by
 * SeldeBexResponseConverter.
 */
public class SeldeBexConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new SeldeBexRequestConverter<>(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new SeldeBexResponseConverter<>(type);
    }
}
