#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that maven-dependency-plugin copied to
# target/aar (fetched here on a clean tree), merges their classes into target/aar-classes.jar, and runs Debian's aapt over the
# app's res and the AARs' res to make R (target/generated-sources/r) and target/resources.ap_,
# which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
if [ ! -d "$target/aar" ]; then (cd "$base" && mvn -B -q dependency:copy@copy-aars); fi
aars=$target/aar
work=$target/aar-unpacked
gen=$target/generated-sources/r
stamp=$target/android.stamp
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$newest" ]; then exit 0; fi

rm -rf "$work" "$gen" "$target/aar-merged"
mkdir -p "$work" "$gen" "$target/aar-merged"
packages=()
resdirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/aar-merged" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  fi
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$target/aar-merged" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 rejects three forms that newer AARs use; rewrite the unpacked copies
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
rm -f "$target/aar-classes.jar"
(cd "$target/aar-merged" && jar cf "$target/aar-classes.jar" .)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resdirs[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# com.core.lib_base keeps its own R$drawable; no R is made for it
rm -rf "$gen/com/core/lib_base"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.privolor.game
PROPS
touch "$stamp"
