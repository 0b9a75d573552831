#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Makes a plain Maven build
# see Android libraries (AARs) and resources:
#   1. unzips every AAR that dependency:build-classpath listed;
#   2. main-scope AARs: their classes.jar (and libs/*.jar) go into target/classes, which
#      is on the compile and test class paths; test-only AARs go into
#      target/test-classes, which the tests and the start have on their class path;
#   3. runs aapt once: R.java for the app and every AAR package (same ids), plus the
#      compiled resources apk that Robolectric loads (binary resources mode);
#   4. writes com/android/tools/test_config.properties for Robolectric.
#   5. copies src/main/java and stubs/ into BUILD_DIR/main-src, leaving out the files
#      that pom.xml's build.excluded lists (paths under src/main/java, one a line).
# Usage: android-prepare.sh BASEDIR BUILD_DIR CLASSES_DIR [EXCLUDED]
# Needs: aapt and android-framework-res (Debian), unzip (or a JDK's jar).
set -euo pipefail

basedir=$1
build=$2
classes=$3
excluded=${4:-}

src_copy="$build/main-src"
rm -rf "$src_copy" && mkdir -p "$src_copy"
cp -pr "$basedir/src/main/java/." "$src_copy/"
[ -d "$basedir/stubs" ] && cp -pr "$basedir/stubs/." "$src_copy/"
rm -rf "$src_copy/start" # the start (stubs/start) is built with the tests: it needs Robolectric
while read -r f; do
  [ -n "$f" ] && rm -f "$src_copy/$f"
done <<< "$excluded"

android="$build/android"
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt_bin=${AAPT:-aapt}
manifest="$basedir/src/main/AndroidManifest.xml"
app_res="$basedir/src/main/res"
assets="$basedir/src/main/assets"
gen="$build/generated-sources/r"
test_cp="$build/test-classes"
apk="$android/resources.ap_"

if ! command -v "$aapt_bin" >/dev/null || [ ! -f "$framework_res" ]; then
  # a fresh machine: install Debian's aapt (v1) and framework-res.apk (Android 10, API 29)
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-prepare: installing aapt android-framework-res" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >&2
  fi
  command -v "$aapt_bin" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework_res" ] || { echo "$framework_res missing: apt-get install android-framework-res" >&2; exit 1; }
fi

unzip_to() { # archive dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
}

split_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }

mkdir -p "$android" "$classes" "$test_cp/com/android/tools" "$gen"
mapfile -t main_aars < <(split_list "$android/aars-main.txt")
mapfile -t all_aars < <(split_list "$android/aars-all.txt")

res_args=()
packages=()
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

for aar in "${all_aars[@]}"; do
  name=$(basename "$aar" .aar)
  dir="$android/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    # aapt (v1) lacks aapt2's <id name="x"/> shorthand: rewrite it as <item type="id" .../>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  is_main=no
  for m in "${main_aars[@]}"; do [ "$m" = "$aar" ] && is_main=yes && break; done
  if [ $is_main = yes ]; then dest="$classes"; else dest="$test_cp"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip_to "$jar" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ $is_main = yes ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    # an AAR whose R.txt is empty references no R class: skip it (smaller R sources)
    if [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; then pkg=; fi
    if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && [[ " ${packages[*]-} " != *" $pkg "* ]]; then
      packages+=("$pkg")
    fi
  fi
done

asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
extra=$(IFS=:; echo "${packages[*]-}")

rm -rf "$gen" && mkdir -p "$gen"
# First -S wins: the app's res, then the AARs in Maven's dependency order (overlays).
"$aapt_bin" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$app_res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework_res" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"

mkdir -p "$android/assets"
[ -d "$assets" ] && merged_assets="$assets" || merged_assets="$android/assets"
cat > "$test_cp/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$apk
android_merged_manifest=$manifest
android_merged_assets=$merged_assets
android_custom_package=$app_package
EOF
echo "android-prepare: ${#all_aars[@]} AARs (${#main_aars[@]} main), R for $app_package${extra:+:$extra}, $apk"
