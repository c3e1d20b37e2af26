#!/usr/bin/env bash
# native.sh SRC_DIR OUT_DIR JAVA_HOME: builds the engine stand-in libjavaExamAPI.so from SRC_DIR.
set -euo pipefail
src=$1 out=$2 jh=$3
mkdir -p "$out"
shopt -s nullglob
files=("$src"/*.c)
exec gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libjavaExamAPI.so" "${files[@]}" -lsqlite3
