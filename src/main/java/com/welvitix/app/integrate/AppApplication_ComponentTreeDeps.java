/*
 * Final class that declares no fields, methods or constructors of its own.
 */
package com.welvitix.app.integrate;

public final class AppApplication_ComponentTreeDeps {}
