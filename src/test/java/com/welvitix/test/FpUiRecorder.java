/*
 * Records the calls made on a dynamic proxy that a controller takes as its Ui. as builds the proxy
 * over one or more interfaces. invoke logs each call as its name followed by its arguments, keeps
 * the object passed to setCallback, and returns a preset answer or a zero value. last, arg and
 * called then search that log from the newest call back. invoke and last are synchronized on the
 * recorder, so calls from controller threads and reads from the test do not interleave.
 */
package com.welvitix.test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A controller's Ui for a test, in place of the fragment that implements it: every call is kept (name and arguments),
 * setCallback keeps the callback the controller hands over, and a getter answers what the test put in answers.
 */
public final class FpUiRecorder implements InvocationHandler {
    /** An answer worked out from the call's arguments (e.g. a getter that fills the object it is handed). */
    public interface Answer {
        Object answer(Object[] args);
    }

    public final List<Object[]> calls = new ArrayList<>();
    public final Map<String, Object> answers = new HashMap<>();
    public Object callback;

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type, Class<?>... more) {
        Class<?>[] all = new Class<?>[more.length + 1];
        all[0] = type;
        System.arraycopy(more, 0, all, 1, more.length);
        // All interfaces are loaded through the first type's class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), all, this);
    }

    @SuppressWarnings("unchecked")
    public <C> C callback() {
        return (C) callback;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method m, Object[] args) {
        switch (m.getName()) {
            // The Object methods answer by identity and, like setCallback, are not logged.
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "FpUiRecorder";
            case "setCallback": callback = args[0]; return null;
            default:
        }
        // An entry holds the method name at index 0 and the arguments after it; a call without
        // arguments gets null args and an entry of the name alone.
        Object[] call = new Object[(args == null ? 0 : args.length) + 1];
        call[0] = m.getName();
        if (args != null) System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        if (answers.containsKey(m.getName())) {
            Object a = answers.get(m.getName());
            // An Answer is run with the call's arguments; any other value is returned as it is, so
            // answering a getter with 2 returns the boxed Integer 2.
            return a instanceof Answer ? ((Answer) a).answer(args) : a;
        }
        Class<?> r = m.getReturnType();
        // Without an answer, a primitive return gets a zero of its own box type, because null
        // would fail to unbox; every other type gets null.
        if (r == boolean.class) return false;
        if (r == int.class || r == long.class || r == short.class || r == byte.class) return r == long.class ? (Object) 0L : (Object) 0;
        if (r == double.class || r == float.class) return r == double.class ? (Object) 0d : (Object) 0f;
        if (r == char.class) return (char) 0;
        return null;
    }

    /** The arguments of the last call of that name, or null when there was none. */
    public synchronized Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i)[0].equals(name)) return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
        return null;
    }

    /** The first argument of the last call of that name (null when none). */
    public Object arg(String name) {
        Object[] a = last(name);
        return a == null || a.length == 0 ? null : a[0];
    }

    public synchronized boolean called(String name) {
        return last(name) != null;
    }
}
