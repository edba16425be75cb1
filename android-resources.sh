#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml). Maven puts no AAR on a class path, so
# this unpacks the AARs copied to TARGET/aar/main and TARGET/aar/test, puts their classes into
# TARGET/classes and TARGET/test-classes, links every resource with Debian's aapt2 into
# TARGET/resources.ap_, generates the library R classes, and writes the test_config.properties
# through which Robolectric finds the resources and the manifest.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar/unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/aapt" "$target/assets"
rm -rf "$gen" && mkdir -p "$gen"

# unpack AAR CLASSES_DIR: extracts the AAR, then its classes.jar and libs/*.jar into CLASSES_DIR
unpack() {
    local dir=$unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
}

links=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$unpacked/$(basename "$aar" .aar)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/aapt/$(basename "$aar" .aar).zip"
        links+=(-R "$target/aapt/$(basename "$aar" .aar).zip")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    if [ ! -f "$target/aar/main/$(basename "$aar")" ]; then
        unpack "$aar" "$target/test-classes"
    fi
done

aapt2 compile --dir "$base/src/main/res" -o "$target/aapt/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link --auto-add-overlay --manifest "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${links[@]}" -R "$target/aapt/app.zip" -A "$target/assets" \
    --java "$gen" --extra-packages "$extra" -o "$target/resources.ap_"
# The checked-in R.java is the app's R; res/values/public.xml keeps its ids.
rm -f "$gen/com/jalvadex/trail/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.jalvadex.trail
EOF
