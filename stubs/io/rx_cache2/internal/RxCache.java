// Stands in for RxCache (io.rx_cache2), on RxJava and in memory: using() gives a provider whose
// methods take the source Observable first; the last item each call (by method and the other
// arguments) emitted is replayed until evictAll() clears it.
package io.rx_cache2.internal;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public final class RxCache {
    private final Map<String, Object> mRecords = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Observable<Object> source = (Observable<Object>) args[0];
            String key = providers.getName() + "#" + method.getName() + Arrays.deepToString(Arrays.copyOfRange(args, 1, args.length));
            return Observable.defer(() -> {
                Object cached = mRecords.get(key);
                return cached != null ? Observable.just(cached) : source.doOnNext(v -> mRecords.put(key, v));
            });
        });
    }

    /** Clears at once, whether or not the returned Observable is subscribed. */
    public Observable<Object> evictAll() {
        mRecords.clear();
        return Observable.empty();
    }
}
