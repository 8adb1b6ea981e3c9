// Stands in for org.simple.eventbus.EventBus (AndroidEventBus), on plain Java: register scans an
// object for @Subscriber methods; post delivers an event to every registered method whose tag is
// the same and whose parameter type accepts the event, on the thread its ThreadMode names.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService mAsync = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EventBus-async");
        t.setDaemon(true);
        return t;
    });
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            // A method overridden lower down is taken once; invoking it dispatches to the override.
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a == null || m.getParameterTypes().length != 1 || m.isBridge()
                        || !seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                mSubscriptions.add(new Subscription(subscriber, m, m.getParameterTypes()[0], a.tag(), a.mode()));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                mSubscriptions.remove(s);
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.target == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matches = new ArrayList<>();
        for (Subscription s : mSubscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                matches.add(s);
            }
        }
        for (Subscription s : matches) {
            // Only MAIN and ASYNC exist in this stub, while AndroidEventBus also has POST, which
            // runs the subscriber on the thread that posted the event.
            if (s.mode == ThreadMode.ASYNC) {
                mAsync.execute(() -> deliver(s, event));
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(s, event);
            } else {
                mainHandler().post(() -> deliver(s, event));
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    /** A subscriber unregistered between post and delivery no longer receives the event. */
    private void deliver(Subscription s, Object event) {
        if (!mSubscriptions.contains(s)) {
            return;
        }
        try {
            s.method.invoke(s.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Class<?> type, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.type = type;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
