/*
 * Retrofit request-body converter that builds a body only from BaseRequest values on methods
 * annotated @HTTP with method POST. The body is the request's params, typed with its MIME type.
 * Any other value or annotation yields null.
 */
package com.android.hshopdata.widget;

import com.android.hshopdata.base.BaseRequest;
import com.dorbebex.seldebex.network.HttpRequest;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.HTTP;

public class SeldeBexRequestConverter<T> implements Converter<T, RequestBody> {
    private Annotation[] methodAnnotations;
    public SeldeBexRequestConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        this.methodAnnotations=methodAnnotations;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        if (value instanceof BaseRequest) {
            HttpRequest httpRequest = ((BaseRequest)value).getHttpRequest();

           // Scans the annotations in order and returns at the first @HTTP whose method equals
           // "POST" exactly, so a lowercase "post" fails, and a @POST annotation is a different
           // type and never matches.
           for(int i=0;i<methodAnnotations.length;i++){
               if(methodAnnotations[i] instanceof HTTP){
                   String type=((HTTP) methodAnnotations[i]).method();
                   if(type.equals("POST")){
                       RequestBody body = RequestBody.create(MediaType.parse(httpRequest.getRequestMIMEType().toString()), httpRequest.getParams());
                       return body;
                   }
               }
            }
        }
        return null;
    }
}
