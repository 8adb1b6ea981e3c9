// Stands in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), on an OkHttp interceptor: a
// request carrying a "Domain-Name: <name>" header goes to the base URL put under that name.
package me.jessyan.retrofiturlmanager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the rewriting interceptor once per builder and returns the same builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (!builder.interceptors().contains(mInterceptor)) {
            builder.addInterceptor(mInterceptor);
        }
        return builder;
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    /**
     * Drops the header and, when its name is known, takes scheme, host and port from that base;
     * a base with a path replaces as many leading path segments of the request, so "https://a/6/"
     * turns "https://b/5/x/y" into "https://a/6/x/y". An unknown name leaves the URL as it is.
     */
    Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = mDomains.get(name);
        if (domain != null) {
            HttpUrl old = request.url();
            HttpUrl.Builder url = old.newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port());
            List<String> base = domain.pathSegments();
            int n = base.size() - (base.get(base.size() - 1).isEmpty() ? 1 : 0);
            if (n > 0 && old.pathSegments().size() > n) {
                for (int i = 0; i < n; i++) {
                    url.setPathSegment(i, base.get(i));
                }
            }
            builder.url(url.build());
        }
        return builder.build();
    }
}
