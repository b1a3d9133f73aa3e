#!/usr/bin/env bash
# Unpacks the AAR dependencies for the compilers, and makes R and the resource apk with aapt2:
# the app's R (com.melvarel.ms.office.document) and one R for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar/res" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar/res" "$target/generated-sources/r"

unpack() { # classes of an AAR into a class folder
    unzip -qq -o "$1" classes.jar -d "$3" && unzip -qq -o "$3/classes.jar" -x META-INF/MANIFEST.MF -d "$2"
    rm "$3/classes.jar"
}
packages=() zips=()
for aar in "$target"/aar/main/*.aar; do
    name=$(basename "$aar" .aar) work="$target/aar/res/$name"
    mkdir -p "$work"
    unpack "$aar" "$target/classes" "$work"
    unzip -qq -o "$aar" AndroidManifest.xml 'res/*' -d "$work" || true
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)")
    if [ -d "$work/res" ]; then
        aapt2 compile --dir "$work/res" -o "$work.zip"
        zips+=(-R "$work.zip")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    unpack "$aar" "$target/test-classes" "$target/aar/res"
done

app=()
if [ -d src/main/res ]; then
    aapt2 compile --dir src/main/res -o "$target/aar/res/app.zip"
    app=(-R "$target/aar/res/app.zip")
fi
# The office renderer's stand-in has no resources of its own; its R carries the app's ids.
packages+=(com.wxiwei.office.officereader)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link --auto-add-overlay -I "$framework" --manifest src/main/AndroidManifest.xml \
    -o "$target/resources.ap_" --java "$target/generated-sources/r" --extra-packages "$extra" \
    "${zips[@]}" "${app[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
