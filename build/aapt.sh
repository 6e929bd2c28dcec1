#!/bin/bash
# Unpacks every AAR that Maven copied to target/aar-files, then makes R and the resource package
# with Debian's aapt from the app's res and the res of every AAR (target/aars/<artifact>), and puts each AAR's classes.jar classes on the class path:
# target/classes for the app's AARs, target/aar-test-classes for androidx.test:monitor (test only).
# Writes the test_config.properties through which Robolectric finds the resources.
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=$(realpath -m "${2:-target}")
mkdir -p $T/generated-sources/r $T/classes $T/aar-test-classes $T/test-classes/com/android/tools src/main/assets
for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$aar" -d "$d"; }
done
RES_ARGS=(-S src/main/res)
PACKAGES=()
for d in $T/aars/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
  dest=$T/classes
  [ "$name" = androidx.test.monitor ] && dest=$T/aar-test-classes
  if [ ! -f "$d/.unzipped" ]; then
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    touch "$d/.unzipped"
  fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$EXTRA"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.privania.shoppingmall
PROPS
