#!/usr/bin/env bash
# native.sh SRC_DIR OUT_DIR JAVA_HOME: builds the engine stand-in libjavaExamAPI.so from SRC_DIR, and
# android-gif-drawable's native stand-in libpl_droidsonroids_gif.so from SRC_DIR/../gif.
set -euo pipefail
src=$1 out=$2 jh=$3
mkdir -p "$out"
shopt -s nullglob
files=("$src"/*.c)
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libjavaExamAPI.so" "${files[@]}" -lsqlite3 -lz
exec gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libpl_droidsonroids_gif.so" "$src"/../gif/*.c -lgif
