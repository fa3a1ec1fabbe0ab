#!/usr/bin/env python3
"""Writes a copy of a jar whose classes name the old support library with androidx names (as Gradle's jetifier does).

arouter-compiler 1.5.2 accepts @Route on android.app.Fragment and android.support.v4.app.Fragment only; the app's fragments are
androidx ones: without --support, that class name alone is rewritten in the constant pools of the processor's classes.
With --support, every support class name of refresh-layout-kernel 2.1.0 (SmartRefreshLayout) is rewritten: it looks for its
content view with instanceof support ViewPager, RecyclerView and the like, which the app does not have.
Usage: jetify.py <in.jar> <out.jar> [--support]
"""
import struct, sys, zipfile

OLD, NEW = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
SUPPORT = [(b'android/support/annotation/', b'androidx/annotation/'),
           (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
           (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
           (b'android/support/v4/content/', b'androidx/core/content/'),
           (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
           (b'android/support/v4/view/', b'androidx/core/view/'),
           (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
           (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    out, pos = bytearray(data[:10]), 10
    count = struct.unpack('>H', data[8:10])[0]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            if '--support' in sys.argv:
                for old, new in SUPPORT:
                    s = s.replace(old, new)
            else:
                s = NEW if s == OLD else s
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            pos += 3 + n
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            i += 1 if tag in (5, 6) else 0
        i += 1
    return bytes(out + data[pos:])


with zipfile.ZipFile(sys.argv[1]) as src:
    items = [(item, src.read(item.filename)) for item in src.infolist()]
with zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for item, data in items:
        if item.filename.endswith('.class') and (b'android/support/' in data if '--support' in sys.argv else OLD in data):
            data = rewrite(data)
        dst.writestr(item, data)
