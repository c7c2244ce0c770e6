#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into target/aar,
# puts their classes on the class path, mends their res for Debian's aapt v1, builds the resource
# package Robolectric loads and generates the libraries' R classes. The app's own R classes are the
# committed ones.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/extra-res"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/extra-res/values"

resdirs=() packages=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar/x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  # androidx.test:monitor is Robolectric's; its classes belong to the tests.
  classes="$T/classes"; case "$d" in *monitor-*) classes="$T/test-classes" ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
  done
  if [ -d "$d/res" ]; then
    # aapt v1 knows API 29: qualifiers -v30 and up name what it lacks.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' {} +
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# Library layouts may use @id/x before the @+id/x that makes it: declare every such id first.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '"@id/[A-Za-z0-9_]+"' "$T"/aar/x/*/res/layout* | sort -u | sed -E 's/"@id\/(.*)"/<item type="id" name="\1"\/>/'
  echo '</resources>'
} > "$T/extra-res/values/ids.xml"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/extra-res" "${resdirs[@]}" \
  -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/lifedone.ap_" -J "$T/generated-sources/r"
# The committed R classes keep their ids (res/values/public.xml pins them) and are the ones compiled.
rm -f "$T/generated-sources/r/com/ralletix/lifedone/R.java" "$T/generated-sources/r/androidx/cardview/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/lifedone.ap_
android_custom_package=com.ralletix.lifedone
EOF
