#!/usr/bin/env bash
# sources.sh BASEDIR OUT: lays the Java sources of src/main/java and stubs/java into OUT, less the
# files listed in src/build/excluded.txt, so that javac can't pull an excluded file in through the
# source path.
set -euo pipefail
base=$1 out=$2 list=${3:-$1/src/build/excluded.txt}
rm -rf "$out" && mkdir -p "$out"
excluded=$(mktemp)
trap 'rm -f "$excluded"' EXIT
{ grep -v '^#' "$list" || true; } | sed '/^$/d' > "$excluded"
for root in src/main/java stubs/java; do
  [ -d "$base/$root" ] || continue
  (cd "$base" && find "$root" -name '*.java' | { grep -v -x -F -f "$excluded" || true; } \
     | sed "s#^$root/##") | (cd "$base/$root" && tar -cf - -T -) | (cd "$out" && tar -xf -)
done
