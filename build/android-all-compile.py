#!/usr/bin/env python3
"""Writes the copy of android-all that Kotlin compiles against (run by the build, once per target/).

android-all is the platform's own framework jar, whose classes carry android.annotation.Nullable /
NonNull (and libcore.util's). Kotlin reads those as strict nullability, which the SDK's android.jar
that the app was written against never carried (there they are 'recently' annotations, warnings
only): Activity.findViewById would come back as T?. The copy renames those four annotation types in
every class file's constant pool (same length, so nothing else moves); the classes stay the same.
Robolectric runs the real android-all; only the compile class path sees this copy.

  android-all-compile.py <android-all.jar> <out.jar>
"""
import os, sys, zipfile

SWAPS = [(b"Landroid/annotation/Nullable;", b"Landroid/annotation/NullablE;"),
         (b"Landroid/annotation/NonNull;", b"Landroid/annotation/NonNulL;"),
         (b"Llibcore/util/Nullable;", b"Llibcore/util/NullablE;"),
         (b"Llibcore/util/NonNull;", b"Llibcore/util/NonNulL;")]

src, out = sys.argv[1], sys.argv[2]
if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src):
    sys.exit(0)
tmp = out + ".tmp"
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED, compresslevel=1) as zout:
    for info in zin.infolist():
        data = zin.read(info)
        if info.filename.endswith(".class"):
            for a, b in SWAPS:
                data = data.replace(a, b)
        zout.writestr(info, data, compress_type=zipfile.ZIP_DEFLATED, compresslevel=1)
os.replace(tmp, out)
