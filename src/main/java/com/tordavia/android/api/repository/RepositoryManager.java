/*
 * Builds one OkHttp client setup and one Retrofit instance in its constructor, then hands out
 * Retrofit and RxCache service proxies, caching each by class name. Before sending, every request
 * has version, locale, time zone, image version, client and, when stored, session headers set by
 * globalHttpHandler. The constructor must run before any obtain call, because both caches and
 * mRetrofit are filled there. setBaseUrl swaps mRetrofit, but services already cached keep the
 * Retrofit they were made from.
 */
package com.tordavia.android.api.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.RequestInterceptor;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.TordaviaOkHttpSSLContext;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.rx_cache2.internal.RxCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ================================================
 * {@link RepositoryManager} 用来管理网络请求层,以及数据缓存层
 */
public class RepositoryManager implements IRepositoryManager {
    /**
     * In seconds, used for both connect and read timeouts; the write timeout is a separate 10
     * seconds.
     */
    public static final int TIME_OUT = 30;
    public Retrofit mRetrofit;

    /**
     * Keyed by Class.getName(); every access happens inside synchronized on the map itself, and
     * the same holds for mCacheServiceCache.
     */
    public final Map<String, Object> mRetrofitServiceCache = new HashMap<>();
    public final Map<String, Object> mCacheServiceCache = new HashMap<>();
    public Gson gson;

    public Context context;
    public GlobalHttpHandler globalHttpHandler;
    public OkHttpClient.Builder okBuilder;
    public RxCache mRxCache;

    /**
     * The order matters: the handler must exist before the interceptor that calls it, and gson
     * before the Retrofit converter that uses it.
     */
    public RepositoryManager(Context context) {

        this.context = context;
        this.globalHttpHandler = new GlobalHttpHandler() {
            @Override
            public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                Request.Builder newBuilder = chain.request().newBuilder();
                // The raw offset in milliseconds over 3600000 gives hours as a float, e.g.
                // UTC+5:30 gives 19800000 / 3600000 = 5.5, sent as "5.5", and UTC gives "0.0".
                // getRawOffset leaves out daylight saving, so summer time does not change this
                // value.
                float offset = (float) TimeZone.getDefault().getRawOffset() / 3600000;
                String offsetString = String.valueOf(offset);
                // Request.Builder.header replaces any value already set under the same name, so
                // running the handler twice on one request adds no duplicate headers.
                newBuilder.header("X-Api-Version", CommonUtils.getAppVersionName(context)).header("X-Locale", UserInforUtils.getLanguageLocaleString(context)).header("X-Timezone", offsetString).header("X-TimezoneId", TimeZone.getDefault().getID()).header("X-Img-Version", "1");

                newBuilder.header("X-Client", CommonUtils.getHttpHeaderClientInfo());
                // X-Session is set only when the stored session id is non-empty; otherwise the
                // request goes out without it.
                if(!CommonUtils.isEmpty(DataHelper.getStringSF(context, "SHARED_SESSION_ID"))){
                    newBuilder.header("X-Session", DataHelper.getStringSF(context, "SHARED_SESSION_ID"));
                }
                return newBuilder.build();
            }

            @Override
            public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {


                // The response passes through unchanged.
                return response;
            }
        };
        // RetrofitUrlManager hooks into the builder so that a request carrying a "Domain-Name"
        // header can be sent to the URL registered under that name.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());

        okBuilder = builder
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)                             //全局的连接超时时间
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)                                //全局的读取超时时间
                .addNetworkInterceptor(new RequestInterceptor(this.globalHttpHandler))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(globalHttpHandler.onHttpRequestBefore(chain, chain.request()));
                    }
                })
                .writeTimeout(10, TimeUnit.SECONDS);                                     //全局的写入超时时间
        //将 ProgressManager 的拦截器添加到 Okhttp 中
        ProgressManager.getInstance().with(okBuilder);
        // Takes the first trust manager and casts it to X509TrustManager; this runs even when no
        // socket factory is created below.
        X509TrustManager xtm = (X509TrustManager) TordaviaOkHttpSSLContext.getTrustManagers()[0];
        SSLSocketFactory sslFactory = TordaviaOkHttpSSLContext.createSSLSocketFactory();
        //将 Retrofit 的 BaseUrl 也替换成策略模式中的 BaseUrl
        RetrofitUrlManager.getInstance().with(okBuilder);
        // When createSSLSocketFactory returns null, OkHttp keeps its default socket factory and
        // trust settings.
        if(null != sslFactory) {
            okBuilder.sslSocketFactory(sslFactory, xtm);
        }

        //json反序列化时忽略sugar字段
        SugarExclusionStrategy strategy = new SugarExclusionStrategy(SugarRecord.class);
        // One strategy is used in both directions, so the fields it excludes are skipped when
        // writing JSON as well as when reading it.
        gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy)
                .addSerializationExclusionStrategy(strategy).create();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiTools.getApiHTTPUri())
                .client(okBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        mRxCache = new RxCache();
    }


    /**
     * Replaces mRetrofit and registers the same URL under "tordavia", so services marked
     * "Domain-Name: tordavia" are rewritten to it. Services already in mRetrofitServiceCache keep
     * the Retrofit they were created from.
     */
    public void setBaseUrl(String baseUrl){
        // Builds a fresh OkHttpClient from okBuilder with the same headers, timeouts and SSL
        // setup; only the base URL differs from the constructor's Retrofit.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RetrofitUrlManager.getInstance().putDomain("tordavia", baseUrl);
    }



    /**
     * 根据传入的 Class 获取对应的 RxCache service, 用于 RxCache 的缓存请求
     *
     * @param cacheClass rxcache service class
     * @return RxCache service
     */
    @Override
    public <T> T obtainCacheService(Class<T> cacheClass) {
        T cacheService;
        synchronized (mCacheServiceCache) {
            // The cast is unchecked; it holds because each entry is stored under the name of the
            // class it was created from.
            cacheService = (T) mCacheServiceCache.get(cacheClass.getName());
            if (cacheService == null) {
                // Created at most once per class name and kept for the life of this manager.
                cacheService = mRxCache.using(cacheClass);
                mCacheServiceCache.put(cacheClass.getName(), cacheService);
            }
        }
        return cacheService;
    }

    /**
     * 根据传入的 Class 获取对应的 Retrofit service, 用于 Retrofit 的请求
     *
     * @param retrofitServiceClass retrofit service class
     * @return Retrofit service
     */
    @Override
    public <T> T obtainRetrofitService(Class<T> retrofitServiceClass) {
        T retrofitService;
        synchronized (mRetrofitServiceCache) {
            retrofitService = (T) mRetrofitServiceCache.get(retrofitServiceClass.getName());
            if (retrofitService == null) {
                // Uses whatever mRetrofit holds at first request for this class, so a later
                // setBaseUrl has no effect on this cached proxy.
                retrofitService = mRetrofit.create(retrofitServiceClass);
                mRetrofitServiceCache.put(retrofitServiceClass.getName(), retrofitService);
            }
        }
        return retrofitService;
    }

    /**
     * 清理所有缓存
     */
    @Override
    public void clearAllCache() {
        // Evicts only RxCache data; the two service maps are not cleared, so cached proxies keep
        // being returned.
        mRxCache.evictAll();
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }
}
