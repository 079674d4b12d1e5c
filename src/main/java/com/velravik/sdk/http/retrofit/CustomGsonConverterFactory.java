/*
 * Builds Retrofit converters that share one Gson instance with HTML escaping turned off. Request
 * bodies are serialized in memory to UTF-8 JSON. Response bodies are handed, together with the
 * Gson adapter for the declared type, to CustomGsonResponseBodyConverter. Adapters are looked up
 * when Retrofit asks for a converter, not on each call. Annotations are ignored and neither method
 * returns null, so this factory accepts every type Retrofit offers it.
 */
package com.velravik.sdk.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for the platform api: requests are written as JSON, replies go through
 * {@link CustomGsonResponseBodyConverter}, which turns a nonzero code into an error.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new GsonBuilder().disableHtmlEscaping().create());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the adapter for this type is passed on; the response converter does not receive the
        // Gson instance itself.
        return new CustomGsonResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            @SuppressWarnings("unchecked")
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                // The writer encodes as UTF-8 so that the bytes match the charset declared in
                // MEDIA_TYPE.
                Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                ((TypeAdapter<Object>) adapter).write(jsonWriter, value);
                // Closing flushes the OutputStreamWriter into the buffer; reading the buffer
                // before this could lose characters the writer still holds.
                jsonWriter.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            }
        };
    }
}
