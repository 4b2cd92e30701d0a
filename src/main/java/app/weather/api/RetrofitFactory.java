package app.weather.api;

import app.support.AppExecutors;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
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
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Each method is parsed against the interface it is declared on, so inherited declarations
        // are rejected up front.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return retrofit.create(service);
    }

    /**
     * The URL a request for the given URL goes to: the system property clyma.server.HOST, when
     * set, replaces the scheme and host of the server HOST (e.g. with a server on this machine).
     */
    public static String serverUrl(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String base = System.getProperty("clyma.server." + parsed.host());
        return base == null ? url : base + url.substring(url.indexOf('/', parsed.scheme().length() + 3) + 1);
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
        clientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url().toString())).build()));
        String site = "http:\\TOBEREPLACED";
        HttpUrl baseUrl = HttpUrl.get(site);
        // The last path segment is empty only when the base URL ends in a slash, which relative
        // endpoint paths need to resolve under it.
        if (!"".equals(baseUrl.pathSegments().get(baseUrl.pathSegments().size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        Objects.requireNonNull(gson, "gson == null");
        Objects.requireNonNull(clientBuilder);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks run on the main thread, as Retrofit does on Android by default.
                .callbackExecutor(AppExecutors.getInstance().mainExecutor)
                .build();
    }
}
