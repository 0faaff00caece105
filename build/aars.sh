#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that copy-dependencies left in
# target/aar/main and target/aar/test, puts their classes in target/classes (test-only ones in
# target/test-classes), and runs aapt over the app's and the libraries' resources, which makes
# every R class and target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
u=$t/aar/unpacked
rm -rf "$u" "$t/generated-sources/r"
mkdir -p "$u" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/test/*.aar; do
  n=$(basename "$aar" .aar)
  d=$u/$n
  unzip -q -o "$aar" -d "$d"
  out=$t/test-classes
  [ -f "$t/aar/main/$n.aar" ] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  [ "$out" = "$t/classes" ] && [ -d "$d/res" ] || continue
  # aapt v1 reads these values files only with <id name> as <item type="id">, no format on
  # android: attrs of a styleable, and each @id/x declared before a layout refers to it
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  mkdir -p "$d/res/values"
  { echo '<resources>'
    { grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res" || true; } | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'; } > "$d/res/values/aapt_ids.xml"
  res+=(-S "$d/res")
  pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
