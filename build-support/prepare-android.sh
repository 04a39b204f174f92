#!/usr/bin/env bash
# Run by Maven (generate-sources): filtered sources, AAR classes, aapt resources and R, Robolectric's test config.
# Args: basedir builddir app-package extra-R-packages(colon list) excluded-files(whitespace list, relative to src/main/java)
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; RPKGS=$4; EXCLUDED=${5:-}
cd "$BASE"

# 1. The sources in the build: src/main/java less the exclusion list in pom.xml.
rm -rf "$OUT/build-src"; mkdir -p "$OUT/build-src"
cp -r src/main/java/. "$OUT/build-src/"
for f in $EXCLUDED; do rm -f "$OUT/build-src/$f"; done

# 2. AAR classes: main ones into target/classes, Robolectric's test-only ones into target/aar-test-classes.
STAMP="$OUT/aar/.unpacked"
if [ ! -f "$STAMP" ]; then
  mkdir -p "$OUT/classes" "$OUT/aar-test-classes"
  for kind in main test; do
    dest="$OUT/classes"; if [ "$kind" = test ]; then dest="$OUT/aar-test-classes"; fi
    for aar in "$OUT/aar/$kind"/*.aar; do
      [ -e "$aar" ] || continue
      dir="${aar%.aar}"; rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }; fi
      done
    done
  done
  touch "$STAMP"
fi

# 3. Resources: the app's res plus every main AAR's res (made readable for aapt 1), one R for each package.
rm -rf "$OUT/aar-res"; mkdir -p "$OUT/aar-res" "$OUT/generated-sources/r"
SDIRS=(); EXTRA="$RPKGS"
for dir in "$OUT/aar/main"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$OUT/aar-res/$name"
      SDIRS+=(-S "$OUT/aar-res/$name"); EXTRA="$EXTRA:$p"
    fi
  fi
done
if [ -d "$OUT/aar-res" ] && [ -n "$(ls -A "$OUT/aar-res")" ]; then
  python3 build-support/fix-aar-res.py "$OUT/aar-res"
fi
RES=(-S src/main/res)
APK="$OUT/resources.ap_"
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${SDIRS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/generated-sources/r" -F "$APK" --extra-packages "$EXTRA"
python3 build-support/fix-r.py "$OUT/generated-sources/r"

# 4. Robolectric reads the same resources.
CFG="$OUT/generated-test-resources/android/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<CFGEOF
android_resource_apk=$APK
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
CFGEOF
