package com.welvitix.example.lib_ca;

public final class R {
    private R() {}
}
