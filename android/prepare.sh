#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and builds R and the
# resource APK.
set -euo pipefail
fw=$1; t=target
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.valbeno
PROPS
# The AARs, resources and manifest unchanged since the last run: R and the resource APK stand.
if [ -f $t/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $t/aar-files -newer $t/resources.ap_ | head -1)" ]; then exit 0; fi
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for f in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "$OLDPWD/$f" classes.jar AndroidManifest.xml R.txt res 2>/dev/null || true)
  if [ -f "$d/classes.jar" ]; then (cd $t/classes && jar xf "$OLDPWD/$d/classes.jar"); fi
done
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\s*\/>/d' {} +
pk=$(for m in $t/aar/*/AndroidManifest.xml; do if [ -s "$(dirname "$m")/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; fi; done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $(for d in $t/aar/*/res; do echo -S "$d"; done) --extra-packages "$pk" -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_
