#!/usr/bin/env bash
# aar.sh main AAR_DIR CLASSES_DIR MANIFEST APP_RES FRAMEWORK_APK R_OUT APK_OUT | aar.sh test AAR_DIR CLASSES_DIR
set -euo pipefail
mode=$1 aar_dir=$2 classes=$3
mkdir -p "$aar_dir" "$classes"
for aar in "$aar_dir"/*.aar; do
  [ -e "$aar" ] || continue
  lib=${aar%.aar}
  if [ ! -d "$lib" ] || [ "$aar" -nt "$lib" ]; then
    rm -rf "$lib" && mkdir -p "$lib" && unzip -q -o "$aar" -d "$lib"
    # aapt 10 does not know the <id name=".."/> shorthand (lifecycle 2.3, savedstate 1.1 use it)
    if [ -d "$lib/res" ]; then
      find "$lib/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  for jar in "$lib/classes.jar" "$lib"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
done
rm -f "$classes/META-INF/MANIFEST.MF"
[ "$mode" = main ] || exit 0
manifest=$4 app_res=$5 framework=$6 r_out=$7 apk_out=$8
args=(-S "$app_res")
app_assets=$(dirname "$app_res")/assets
[ -d "$app_assets" ] && args+=(-A "$app_assets")
# the app's code imports R from both its old and its current package
pkgs=(com.quasavo.mtestm)
for lib in "$aar_dir"/*/; do
  lib=${lib%/}
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  [ -d "$lib/assets" ] && args+=(-A "$lib/assets")
  if [ -d "$lib/res" ] || [ -s "$lib/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$r_out" && mkdir -p "$r_out" "$(dirname "$apk_out")"
exec aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${args[@]}" \
  --extra-packages "$extra" -J "$r_out" -F "$apk_out"
