#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR of target/aar: its classes onto target/classes, its res/ and package for aapt;
#  2. makes R for the app and every AAR package with Debian's aapt, and target/resources.ap_;
#  3. writes the Robolectric test config that points at them.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
T=target
mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' >/dev/null 2>&1; done
    # aapt v1 knows no <id name=".."/> tag: write it as an id item; API 29's framework has no android:lStar
    [ -d "$d/res/values" ] && sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' "$d"/res/values/*.xml
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" >/dev/null
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ru.zenvotia.autodialer2
P
