/* Stand-in for AndroidEventBus (org.simple:androideventbus, not served on Maven Central): register() finds an object's @Subscriber methods, post() delivers an event to the registered methods whose tag and parameter type match, on the main thread. */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) return;
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) return;
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) break;
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1) continue;
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method,
                            boxed(method.getParameterTypes()[0]), annotation.tag()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) subscriptions.remove(i);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        final List<Subscription> matches = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) matches.add(s);
            }
        }
        for (final Subscription s : matches) {
            deliverOnMain(s, event);
        }
    }

    /**
     * Every match runs on the main thread, called inline when the poster is already on it and
     * otherwise queued on a main-thread Handler; the subscriber's mode is never read, unlike
     * AndroidEventBus, where the POST and ASYNC modes run on the posting thread or a background
     * thread.
     */
    private void deliverOnMain(final Subscription s, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(s, event);
            return;
        }
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invoke(s, event);
            }
        });
    }

    private void invoke(Subscription s, Object event) {
        synchronized (subscriptions) {
            // Skip a subscriber that was unregistered after the event was posted.
            if (!subscriptions.contains(s)) return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + s.method, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
