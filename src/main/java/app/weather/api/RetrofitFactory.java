package app.weather.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit Factory.
 */
public class RetrofitFactory {

    /** The Retrofit instance. */
    public static Retrofit retrofit;

    /**
     * Create an instance of the supplied api interface with our Retrofit configuration.
     *
     * @param <T> the generic type
     * @param service the api interface class reference
     * @return an implementation of the api interface.
     */
    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** The Gson. */
    public static Gson gson;

    /** The Logging interceptor. */
    public static HttpLoggingInterceptor loggingInterceptor;

    /** The Client builder. */
    public static OkHttpClient.Builder clientBuilder;

    static {
        // Built once when the class loads; every proxy from create shares this configuration.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = gsonBuilder.create();
        loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        String site = "http:\\TOBEREPLACED";
        retrofit = new Retrofit.Builder()
                .baseUrl(site)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
