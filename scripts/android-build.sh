#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AARs (classes into target/classes), makes R for the app and each library with aapt,
# builds native-lib with gcc and tells Robolectric where the app's resources are.
# Arguments: project dir, target dir, java.home, framework-res.apk, the more-apps address.
set -euo pipefail
base=$1 target=$2 jhome=$3 framework=$4 more_url=$5
cd "$target"
mkdir -p aar gen classes native test-classes/com/android/tools

res=() pkgs=()
for f in aars/*.aar; do
    n=aar/$(basename "$f" .aar)
    rm -rf "$n" && mkdir -p "$n" && unzip -qo "$f" -d "$n"
    [ -f "$n/classes.jar" ] && unzip -qo "$n/classes.jar" -d classes
    for j in "$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
    if [ -d "$n/res" ]; then
        # aapt 1 does not know the short form <id name="x"/>.
        find "$n/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$n/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf classes/META-INF
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -J gen -F resources.ap_ --extra-packages "$extra"

gcc -shared -fPIC -I"$jhome/include" -I"$jhome/include/linux" -DMORE_URL="\"$more_url\"" \
    -o native/libnative-lib.so "$base/src/main/cpp/native-lib.c"

cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.telbezo.naturephotoeditortool
EOF
