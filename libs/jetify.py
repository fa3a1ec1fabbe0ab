#!/usr/bin/env python3
"""Writes a copy of ARouter's annotation processor that knows androidx Fragments (as Gradle's jetifier does).

arouter-compiler 1.5.2 accepts @Route on android.app.Fragment and android.support.v4.app.Fragment only; the app's fragments are
androidx ones. This rewrites that class name in the constant pools of the processor's classes.
Usage: jetify.py <in.jar> <out.jar>
"""
import struct, sys, zipfile

OLD, NEW = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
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


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        if item.filename.endswith('.class') and OLD in data:
            data = rewrite(data)
        dst.writestr(item, data)
