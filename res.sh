# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes and
# makes R and the resource apk with Debian's aapt; tells Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
for f in aar/*.aar; do d=${f%.aar}; mkdir -p $d; (cd $d && jar xf ../../$f); done
out=generated-sources/r; mkdir -p $out test-classes/com/android/tools classes
res=""; pkgs=""
for d in aar/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs="$pkgs:$p"
  [ -f "$d/classes.jar" ] && (cd classes && jar xf "../$d/classes.jar")
done
main=../src/main
aapt package -f -m --auto-add-overlay --non-constant-id -M $main/AndroidManifest.xml -S $main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -J $out -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.qualaria.scorecard.crickinfo.cricsix\n' \
  "$PWD/resources.ap_" "$(cd $main && pwd)/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
