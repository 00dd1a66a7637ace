#!/usr/bin/env bash
# What Android's build tools do for the app, run by Maven before compiling (see pom.xml):
# the AARs' classes.jar into target/classes, R.java for the app and every library package and the
# resource apk (Debian's aapt against framework-res.apk), the assets merged with the AARs' and the
# database made from src/main/db/AeroGlands.sql, and the file that points Robolectric at all of it.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
rm -rf $out/merged-assets && mkdir -p $out/merged-assets

res=(-S src/main/res)
packages=()
for file in $out/aar/*.aar; do
    aar=$out/aar/$(basename "$file" .aar)
    if [ ! -d "$aar" ]; then unzip -qo "$file" -d "$aar"; fi
    classes=$out/classes
    case $(basename "$aar") in monitor-*|espresso-*) classes=$out/test-classes ;; esac
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d $classes; fi
    if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." $out/merged-assets/; fi
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
cp -r src/main/assets/. $out/merged-assets/
sqlite3 $out/merged-assets/AeroGlands.sqlite < src/main/db/AeroGlands.sql

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A $out/merged-assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_

cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/$out/merged-assets
android_custom_package=com.syterio.in.android.aeroglands
android_resource_apk=$root/$out/resources.ap_
PROPS
