#!/bin/bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# that dependency:build-classpath listed (compile-scope ones into target/classes, test-only ones
# into target/test-classes), runs Debian's aapt once over the app's and the libraries' resources
# (R classes and a resource apk), and writes the test_config.properties Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
compile=$(tr ':' '\n' < "$T/classpath-compile.txt")
res=()
pkgs=()
i=0
for aar in $(tr ':' '\n' < "$T/classpath-test.txt" | grep '\.aar$'); do
    i=$((i + 1))
    d=$T/aar/$i
    unzip -qo "$aar" -d "$d"
    out=$T/test-classes
    if grep -qxF "$aar" <<< "$compile"; then out=$T/classes; fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        # unzip exits 11 for a jar that holds nothing but META-INF
        if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The project keeps its own Manifest class (src/main/java/com/brinebex/gcash/Manifest.java).
rm -f "$T/generated-sources/r/com/brinebex/gcash/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brinebex.gcash
PROPS
