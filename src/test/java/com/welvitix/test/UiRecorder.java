/*
 * Plays a controller's screen in tests. A dynamic proxy records each call with its name and
 * arguments in calls, and keeps the callback passed to setCallback. Value-returning methods are
 * answered from answers first, then getLifecycle from a resumed lifecycle made on first use, then
 * with a zero or null default. last and count read the list under the same lock the proxy takes
 * when adding.
 */
package com.welvitix.test;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen's side of a controller (its Ui interface) as the tests see it: every call the controller makes on the screen is
 * kept by method name and arguments, and the callback it hands the screen on attach is kept for the test to drive.
 */
public final class UiRecorder<U, C> {
    public final U ui;
    public C callback;
    /**
     * Each entry is the method name followed by its arguments; the list is also the lock for every
     * read and write.
     */
    public final List<Object[]> calls = new ArrayList<>();
    /** What the screen answers when the controller asks it (a method returning a value), by method name. */
    public final Map<String, Object> answers = new HashMap<>();

    private LifecycleRegistry lifecycle;

    @SuppressWarnings("unchecked")
    public UiRecorder(Class<U> type) {
        // By default the screen reports network; a test can put false here before the controller
        // asks.
        answers.put("isNetOk", true);
        ui = (U) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            // equals, hashCode and toString come from Object and are answered by identity, without
            // being recorded.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(name) ? proxy == args[0] : "hashCode".equals(name) ? System.identityHashCode(proxy) : "UiRecorder";
            }
            if ("setCallback".equals(name)) {
                // The callback is kept, and the call is still recorded like any other.
                callback = (C) args[0];
            }
            synchronized (calls) {
                calls.add(prepend(name, args));
            }
            // Answers are consulted after recording, so an answered call still shows in calls and
            // count. They take precedence over the lifecycle and the defaults below.
            if (answers.containsKey(name)) return answers.get(name);
            if ("getLifecycle".equals(name)) {
                if (lifecycle == null) {
                    // Made once per recorder with the proxy as owner and moved straight to
                    // RESUMED. createUnsafe skips the main-thread checks, so calls from other
                    // threads do not fail.
                    lifecycle = LifecycleRegistry.createUnsafe((LifecycleOwner) proxy);
                    lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                }
                return lifecycle;
            }
            Class<?> r = method.getReturnType();
            if (!r.isPrimitive() || r == void.class) return null;
            // Primitive returns need a boxed value of the right kind, since null would fail
            // unboxing: boolean gets false, long 0L, double 0d, float 0f, and the rest int 0.
            if (r == boolean.class) return Boolean.FALSE;
            if (r == long.class) return 0L;
            if (r == double.class) return 0d;
            if (r == float.class) return 0f;
            return 0;
        });
    }

    private static Object[] prepend(String name, Object[] args) {
        // A method without parameters gets null args, which gives a one-element entry holding only
        // the name.
        Object[] out = new Object[(args == null ? 0 : args.length) + 1];
        out[0] = name;
        if (args != null) System.arraycopy(args, 0, out, 1, args.length);
        return out;
    }

    /** The arguments of the latest call of the method, or null while it was not called. */
    public Object[] last(String method) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                // Scans from the newest call and cuts off the name. A call without arguments gives
                // an empty array, distinct from the null for a method never called.
                if (calls.get(i)[0].equals(method)) return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
            }
        }
        return null;
    }

    public int count(String method) {
        int n = 0;
        synchronized (calls) {
            for (Object[] c : calls) if (c[0].equals(method)) n++;
        }
        return n;
    }
}
