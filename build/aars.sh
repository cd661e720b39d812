#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, and aapt
# makes R for the app and for each library, and the resource table that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars && mkdir -p $t/aars $t/classes $t/generated-sources/r
res="" packages=""
for aar in $t/aar/*.aar; do
    dir=$t/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J $t/generated-sources/r -F $t/resources.ap_
