#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AAR libraries' classes on the class path,
# compiles and links the Android resources with Debian's aapt2 against framework-res.apk, writes R
# for the app and for each library package, and Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
# target/classes is laid anew each build, so no class of a file that has left src/main/java stays behind
rm -rf "$t/classes"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-x" "$t/res-flat" "$t/generated-sources/r"

# 1. classes.jar and libs/*.jar of each AAR (old support library first, so androidx wins)
unpack() { # dir dest
  local aars
  aars=$( { ls "$1"/com.android.support.*.aar 2>/dev/null; ls "$1"/*.aar 2>/dev/null | grep -v '/com.android.support\.'; } || true)
  for a in $aars; do
    n=$(basename "$a" .aar); x="$t/aar-x/$n"
    if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -qo "$a" -d "$x"; fi
    for j in "$x"/classes.jar "$x"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack "$t/aars/main" "$t/classes"
for a in "$t"/aars/test/*.aar; do
  [ -e "$t/aars/main/$(basename "$a")" ] && continue
  n=$(basename "$a" .aar); x="$t/aar-x/$n"
  if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -qo "$a" -d "$x"; fi
  for j in "$x"/classes.jar "$x"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$t/test-classes"; fi; done
done

# 2. compile resources: each library's, then the app's (linked last, so the app wins)
libs=()
for a in $(ls "$t"/aars/main/*.aar); do
  n=$(basename "$a" .aar); x="$t/aar-x/$n"
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
  z="$t/res-flat/$n.zip"
  [ -f "$z" ] || aapt2 compile --dir "$x/res" -o "$z"
  libs+=(-R "$z")
done
apps=()
for r in "$base/src/sharedriver/res" "$base/src/main/res"; do
  [ -d "$r" ] || continue
  z="$t/res-flat/app-$(basename "$(dirname "$r")").zip"
  rm -f "$z"; aapt2 compile --dir "$r" -o "$z"; apps+=(-R "$z")
done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
extra=$(cat "$base/tools/r-packages.txt" 2>/dev/null | grep -v '^#' | paste -sd: - || true)
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
  "${libs[@]}" "${apps[@]}" --java "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$t/R.txt" -o "$t/resources.ap_"

# 3. R of each library package: its own names, the app's final ids
for x in "$t"/aar-x/*; do
  [ -s "$x/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] || continue
  d="$t/generated-sources/r/${pkg//.//}"; [ -f "$d/R.java" ] && continue
  mkdir -p "$d"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next; items[$2] = items[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\npublic final class R {"
      for (c in items) { s = items[c]; gsub(/ = \{/, " = new int[] {", s); print "  public static final class " c " {\n" s "  }" }
      print "}"
    }' "$t/R.txt" "$x/R.txt" > "$d/R.java"
done

# 4. Robolectric's view of the app
mkdir -p "$base/src/main/assets" 2>/dev/null || true
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorvinor.oladriver
P

# 5. The share-driver app (second program, package com.lorvinor.sharedriver): the same resources
# linked from its own manifest, so it starts as itself under Robolectric (its R comes from step 2
# as an extra package; the same inputs give the same ids).
if [ -f "$base/src/sharedriver/AndroidManifest.xml" ]; then
  aapt2 link -I "$fw" --manifest "$base/src/sharedriver/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
    "${libs[@]}" "${apps[@]}" --output-text-symbols "$t/sharedriver-R.txt" -o "$t/sharedriver-resources.ap_"
  cat > "$t/test-classes/sharedriver_test_config.properties" <<P
android_merged_manifest=$base/src/sharedriver/AndroidManifest.xml
android_resource_apk=$t/sharedriver-resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lorvinor.sharedriver
P
fi
