#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (Maven puts no AAR on a class path), compiles the app's res with each library's res through
# Debian's aapt, and writes R for the app and each library package plus Robolectric's config.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/x
unzip -qo $T/aar/glide-androidx.jar -d $T/classes
res=() pkgs=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar) dir=$T/aar/x/$name
    [ "$aar" = "$T/aar/test/$name.aar" ] && [ -f "$T/aar/main/$name.aar" ] && continue
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [ -f "$T/aar/main/$name.aar" ] || out=$T/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
    if [ "$out" = $T/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=pelleza.sleep.alarm.sleepreminder
PROPS
