package com.valrerix.smarthome.model.http;

import app.core.data.http.converter.RequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactrory extends Converter.Factory {

    /**
     * Ignores the requested type and annotations and always returns a String converter, so every
     * response body becomes a String. Retrofit takes the first factory that returns a converter,
     * so any factory registered after this one is never asked about responses.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseBodyConverter();
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter();
    }
}
