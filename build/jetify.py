#!/usr/bin/env python3
"""Jetifier for the AAR class jars (run by build/android-res.sh): the app is AndroidX, and an AndroidX
Gradle build rewrites the old support-library classes that a dependency names (arouter-api 1.5.2 calls
android.support.v4 ActivityCompat/ActivityOptionsCompat/Fragment) to their AndroidX names. This does
the same for the classes named below, by renaming them in each class file's constant pool.

  jetify.py <jar> ...   (rewrites the jars in place; jars that name none of them are left alone)
"""
import os, struct, sys, zipfile

MAP = {
    "android/support/v4/app/ActivityCompat": "androidx/core/app/ActivityCompat",
    "android/support/v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
}
NEEDLES = [k.encode() for k in MAP]


def rename(text):
    for old, new in MAP.items():
        # whole class names only: "Fragment" but not "FragmentActivity"
        i = text.find(old)
        while i >= 0:
            end = i + len(old)
            if end == len(text) or text[end] in ";<$.[)":
                text = text[:i] + new + text[end:]
                end = i + len(new)
            i = text.find(old, end)
    return text


def jetify_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out = [data[:10]]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n].decode("utf-8", "surrogatepass")
            raw = rename(text).encode("utf-8", "surrogatepass")
            out.append(bytes([1]) + struct.pack(">H", len(raw)) + raw)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


for jar in sys.argv[1:]:
    with zipfile.ZipFile(jar) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    if not any(n in data for _, data in entries for n in NEEDLES):
        continue
    tmp = jar + ".tmp"
    with zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as z:
        for info, data in entries:
            if info.filename.endswith(".class") and any(n in data for n in NEEDLES):
                data = jetify_class(data)
            z.writestr(info, data)
    os.replace(tmp, jar)
    print("jetify: " + jar)
