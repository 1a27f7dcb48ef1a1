#!/bin/bash
# Build step run by Maven (generate-sources): unpacks every AAR that Maven copied to target/aar,
# puts each one's classes where the compilers and the tests find them, links the app's resources
# and the AARs' with Debian's aapt2 against the framework's resources into the R classes (the
# app's and each library's package, one set of ids) and the resource APK that Robolectric loads,
# and writes Robolectric's test configuration.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aapt2
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/lib" "$work/aar" "$target/generated-sources/r" "$target/classes"

libs=()
packages=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$work/aar/$name
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d "$target/classes"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$work/lib/$name.zip"
    libs+=(-R "$work/lib/$name.zip")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  "$work/app.zip" "${libs[@]}" -A "$root/src/main/assets" \
  --java "$target/generated-sources/r" --extra-packages "$extra" -o "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lordatix.hifzquran
PROPS
