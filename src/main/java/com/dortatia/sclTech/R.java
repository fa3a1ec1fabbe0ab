package com.dortatia.sclTech;

public final class R
{
    private R() {}
}
