#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path and makes R.java
# and the resource apk with Debian's aapt; writes Robolectric's test_config.properties.
# Usage: aapt.sh <target dir> <aar dir> <test aar dir> <jar dir>
set -e
T=$1; AARS=$2; TEST_AARS=$3; JARS=$4
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for a in "$AARS"/*.aar "$TEST_AARS"/*.aar; do mkdir -p "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]  # 11: only META-INF inside
done
for d in "$TEST_AARS"/*/; do unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*'; done
# the libraries' assets, merged as an APK build packs them
rm -rf "$T/assets"; mkdir -p "$T/assets"
for j in "$JARS"/*.jar; do unzip -qo "$j" 'assets/*' -d "$T" || [ $? = 11 ]; done
for d in "$AARS"/*/assets/; do [ ! -d "$d" ] || cp -r "$d." "$T/assets/"; done
RES=(); PKGS=com.kd.charge
for d in "$AARS"/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  PKGS=$PKGS:$p
  case $p in androidx.*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -A "$T/assets" -F "$T/resources.ap_" --extra-packages "$PKGS"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.veldeza.trunkbox\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
