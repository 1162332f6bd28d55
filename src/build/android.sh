#!/bin/bash
# Run by Maven (generate-sources): what Maven itself can't do for an Android app.
# Puts the unpacked AARs' classes on the class paths, makes R and the resource apk with aapt,
# builds the native stand-in (stubs/native) and writes Robolectric's test_config.properties.
# Arguments: project dir, build dir, java home.
set -e
base=$1
target=$2
jdk=$3
cd "$base"

for scope in aar aar-test; do
    for file in "$target/$scope"/*.aar; do
        [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
    done
done

res=()
packages=()
for aar in "$target"/aar/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
# AARs only the tests use (androidx.test's monitor and the like)
for aar in "$target"/aar-test/*/; do
    [ -d "$target/aar/$(basename "$aar")" ] && continue
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes"
done

mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/native/MakSekure.c \
    -o "$target/native/libMakSekure.so"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=creative.photo.frames.ramnavami
PROPS
