/*
 * Builds recording proxies for presenter views. Every view made by of writes into this recorder's
 * shared events and args lists. Each view answers getLifecycle with a resumed registry made on
 * first use, isNetOk with true, and everything else with false or null. last searches those lists
 * under the same lock.
 */
package com.welvitix.test;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen's side of a presenter (any IView interface) as the tests see it: every call the presenter makes on the
 * view is kept as "method" or "method:arg,arg"; the view is resumed and has network, as a shown screen.
 */
public final class ViewRecorder {
    public final List<String> events = new ArrayList<>();
    /**
     * Kept parallel to events: index i in both lists belongs to the same call.
     */
    public final List<Object[]> args = new ArrayList<>();

    public <V> V of(Class<V> type) {
        // One-element arrays let the handler read the owner, which is known only once the proxy
        // exists.
        LifecycleOwner[] owner = new LifecycleOwner[1];
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "getLifecycle":
                    if (lifecycle[0] == null) {
                        lifecycle[0] = LifecycleRegistry.createUnsafe(owner[0]);
                        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
                    }
                    return lifecycle[0];
                case "isNetOk": return true;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return type.getSimpleName() + events;
                default:
                    // Methods whose names end in "oading" are answered but never recorded.
                    if (!m.getName().endsWith("oading")) {
                        // Inside the lambda, this is the ViewRecorder, the same lock that last
                        // takes.
                        synchronized (this) {
                            // For example, a call with "a" and 2 is kept as name:[a, 2], and a
                            // call without arguments as the bare name.
                            events.add(a == null ? m.getName() : m.getName() + ":" + Arrays.toString(a));
                            args.add(a == null ? new Object[0] : a);
                        }
                    }
                    // Every call that reaches this branch gets false for a boolean return and null
                    // for anything else.
                    return m.getReturnType() == boolean.class ? false : null;
            }
        });
        // A type that is not a LifecycleOwner leaves the owner null, and the registry is then
        // created with null.
        owner[0] = proxy instanceof LifecycleOwner ? (LifecycleOwner) proxy : null;
        return type.cast(proxy);
    }

    /** The arguments of the last call of that method, or null. */
    public synchronized Object[] last(String method) {
        for (int i = events.size() - 1; i >= 0; i--) {
            // Matches the bare name or the name followed by a colon, so last("on") does not match
            // a call named "onError".
            if (events.get(i).equals(method) || events.get(i).startsWith(method + ":")) return args.get(i);
        }
        return null;
    }
}
