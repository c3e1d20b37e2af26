#!/usr/bin/env bash
# sources.sh BASEDIR OUT TEST_OUT [LIST]: lays the Java sources of src/main/java and stubs/java into
# OUT, and those of src/test/java and stubs/server (servers that the tests and the start run) into
# TEST_OUT, less the files named in LIST (by default src/build/excluded.txt), so that javac can't
# pull an excluded file in through the source path.
set -euo pipefail
base=$1 out=$2 test_out=$3 list=${4:-$1/src/build/excluded.txt}
excluded=$(mktemp)
trap 'rm -f "$excluded"' EXIT
{ grep -v '^#' "$list" || true; } | sed '/^$/d' > "$excluded"
lay() {
  local dest=$1; shift
  rm -rf "$dest" && mkdir -p "$dest"
  for root in "$@"; do
    [ -d "$base/$root" ] || continue
    (cd "$base" && find "$root" -name '*.java' | { grep -v -x -F -f "$excluded" || true; } \
       | sed "s#^$root/##") | (cd "$base/$root" && tar -cf - -T -) | (cd "$dest" && tar -xf -)
  done
}
lay "$out" src/main/java stubs/java
lay "$test_out" src/test/java stubs/server
