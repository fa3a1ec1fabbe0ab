/*
 * Declares injectAppApplication. SingletonC implements this interface, so the root component must
 * provide that method.
 */
package com.welvitix.app.integrate;

public interface AppApplication_GeneratedInjector {
    void injectAppApplication(AppApplication appApplication);
}
