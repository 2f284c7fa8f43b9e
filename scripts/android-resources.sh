#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources):
#  - unpacks each AAR that Maven copied to target/aar-files/{main,test};
#  - puts its classes.jar (and libs/*.jar) into target/classes or target/test-classes;
#  - runs Debian's aapt over the app's res/ and the libraries' res/, writing R.java for the app,
#    its own R packages and each library package that reads its own R, and the resource APK
#    that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
# Usage: android-resources.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1
target=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
# Packages that hold a committed R class: no second R is generated for them.
committed_r="androidx.cardview"
# The app's own R packages besides the manifest's package.
own_packages="com.eldatia.common:com.torsanix.widget"

extract() { # archive, dest dir, [files...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || true
  else
    (cd "$dest" && jar xf "$zip" "$@")
  fi
}

unpack() { # aar dir, classes dir
  local from=$1 classes=$2
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    local name dest
    name=$(basename "$aar" .aar)
    dest=$target/aars/$name
    if [ ! -f "$dest/.unpacked" ]; then
      rm -rf "$dest"
      extract "$aar" "$dest"
      if [ -d "$dest/res" ]; then
        # aapt v1: an android: attribute inside a styleable may not carry a format,
        # and the <id name=".."/> shorthand is unknown to it.
        find "$dest/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's/(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/g' \
          -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      fi
      case "$name" in
        # Built against the old support library: their references are moved to androidx.
        *.refresh-layout-kernel-*|com.facebook.fresco.imagepipeline-1.*|com.facebook.fresco.imagepipeline-base-1.*)
          java "$base/scripts/SupportToAndroidx.java" "$dest/classes.jar" ;;
      esac
      touch "$dest/.unpacked"
    fi
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes" -x 'META-INF/*'; fi
    done
  done
}

unpack "$target/aar-files/main" "$target/classes"
unpack "$target/aar-files/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=$own_packages
for aar in "$target"/aar-files/main/*.aar; do
  dest=$target/aars/$(basename "$aar" .aar)
  if [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ]; then
    res_args+=(-S "$dest/res")
  fi
  if [ -s "$dest/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -1)
    case ":$committed_r:" in *":$pkg:"*) continue ;; esac
    packages="$packages:$pkg"
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/android"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" \
  -F "$target/android/resources.ap_"
