package com.velrerix.shoppingguide.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's API. The system property "mapi.url", when set, replaces the
 * caller's base URL (runs and tests point it at the stand-in server on this machine).
 */
public class MapiClient {

    private static final Map<String, ApiService> APIS = new ConcurrentHashMap<>();

    public static ApiService getApi(String baseUrl) {
        // The property, when set, wins over every caller's URL.
        String url = System.getProperty("mapi.url", baseUrl);
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // One client per URL, built once even under concurrent calls.
        return APIS.computeIfAbsent(url, MapiClient::create);
    }

    private static ApiService create(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
