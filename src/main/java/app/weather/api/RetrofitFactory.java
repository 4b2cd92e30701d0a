package app.weather.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import k.e.e.k_2;
import k.e.e.l_2;

import q.d0;
import q.z;

import t.b0;
import t.c0;
import t.x;

/**
 * The Retrofit Factory.
 */
public class RetrofitFactory {

    /** The Retrofit instance. */
    public static c0 retrofit;

    /**
     * Create an instance of the supplied api interface with our Retrofit configuration.
     *
     * @param <T> the generic type
     * @param service the api interface class reference
     * @return an implementation of the api interface.
     */
    public static <T> T create(Class<T> service) {
        // The shared instance is read once, so validation and the proxy use the same
        // configuration.
        c0 instance = retrofit;
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Each method is parsed against the interface it is declared on, so inherited declarations
        // are rejected up front.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // Eagerly validate the service methods when requested
        if (instance.g) {
            x platform = x.a;
            for (Method method : service.getDeclaredMethods()) {
                // Default and static methods are skipped because they have bodies and are not
                // requests.
                if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                    instance.b(method);
                }
            }
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new b0(instance, service));
    }

    /** The Gson. */
    public static k_2 gson;

    /** The Logging interceptor. */
    public static q.q0.a loggingInterceptor;

    /** The Client builder. */
    public static d0.a clientBuilder;

    static {
        // Built once when the class loads; every proxy from create shares this configuration.
        l_2 gsonBuilder = new l_2();
        gsonBuilder.a = gsonBuilder.a.g();
        gson = gsonBuilder.a();
        loggingInterceptor = new q.q0.a();
        loggingInterceptor.b_3 = q.q0.a.a_2.NONE;
        clientBuilder = new d0.a();
        clientBuilder.c_3.add(loggingInterceptor);
        String site = "http:\\TOBEREPLACED";
        z.a urlBuilder = new z.a();
        urlBuilder.e(null, site);
        z baseUrl = urlBuilder.b();
        // The last path segment is empty only when the base URL ends in a slash, which relative
        // endpoint paths need to resolve under it.
        if (!"".equals(baseUrl.g.get(baseUrl.g.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        List converterFactories = new ArrayList<>();
        Objects.requireNonNull(gson, "gson == null");
        converterFactories.add(new t.h0.a.a(gson));

        List callAdapters = new ArrayList<>();
        Objects.requireNonNull(clientBuilder);
        d0 client = new d0(clientBuilder);
        x platform = x.a;
        Executor callbackExecutor = platform.b();
        List callAdapterFactories = new ArrayList<>(callAdapters);
        callAdapterFactories.addAll(platform.a(callbackExecutor));
        List allConverterFactories = new ArrayList<>(1 + converterFactories.size()
                + platform.d());
        // This converter comes first, so it is tried before the Gson converter and the platform
        // defaults.
        allConverterFactories.add(new t.a());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.c());

        retrofit = new c0(client, baseUrl,
                Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false
        );
    }
}
