#!/bin/sh
# Compiles the app's and the AARs' resources and assets with Debian's aapt into target/resources.ap_,
# writes R.java for the app and every AAR package into target/r, unpacks the AARs' classes.jar into
# target/classes, and writes the file through which Robolectric finds the manifest and resources.
set -e
T=target S= P=
for a in $T/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] || continue
  # aapt v1 does not know the <id name="x"/> shorthand used by newer AARs
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's|<id \([^>]*\)/>|<item type="id" \1/>|g' {} +
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  --extra-packages ${P#:} -m -J $T/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
