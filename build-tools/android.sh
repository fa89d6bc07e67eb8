#!/usr/bin/env bash
# Turns the AAR dependencies that Maven copied into what javac and Robolectric read: the classes of
# each AAR in the output folders, R sources and a resource apk made by aapt, and Robolectric's
# test_config.properties. The SmartRefreshLayout AARs are jetified first.
# Usage: build-tools/android.sh <jetifier class path>
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

for f in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    name=$(basename "$f" .aar)
    if [[ $name == refresh-* ]]; then
        java -cp "$1" build-tools/Jetify.java "$f" "$T/aar/$name.aar"
        f=$T/aar/$name.aar
    fi
    unzip -q -o "$f" -d "$T/aar/$name"
    out=$T/classes
    [[ $f == */test-aars/* ]] && out=$T/test-classes
    for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -d "$out"
    done
done

res=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
    [[ -d $dir/res ]] || continue
    # aapt v1 rejects a redeclared android: attribute that names a format
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.selritra.apps
PROPS
