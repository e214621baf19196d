#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven resolved (target/aars.txt), puts their classes into
# target/classes, links their resources with the app's by Debian's aapt2 into target/resources.ap_ and compiles
# the generated R classes; finally tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=event.farm.app
mkdir -p $T/aars $T/aapt $T/classes $T/test-classes/com/android/tools

libs=()        # compiled resource zips, nearest dependency first
packages=(com.galsavik.android.green_plum com.galsavik.android.green_plum.event.graph_library)
IFS=: read -ra aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    rm -rf "$dir"/res/*-v3[0-9]*
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $T/aapt/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/aapt/$name.zip
    libs+=("$T/aapt/$name.zip")
  fi
done

rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip

# The hand-kept androidx/cardview/R.java fixes the ids of its resources; aapt2 is told to give them exactly those.
awk -v p=$APP_PACKAGE '/static final class/ {type=$5} type != "styleable" && /public static final int [a-zA-Z_]+ = [0-9]+;/ {
  name=$5; if (type == "style") gsub("_", ".", name); gsub(";", "", $7); printf "%s:%s/%s = 0x%08x\n", p, type, name, $7 }' \
  src/main/java/androidx/cardview/R.java > $T/aapt/stable-ids.txt

overlays=()
for ((i=${#libs[@]}-1; i>=0; i--)); do overlays+=(-R "${libs[$i]}"); done
rm -rf $T/generated-r
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" -R $T/aapt/app.zip \
  --stable-ids $T/aapt/stable-ids.txt --java $T/generated-r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $T/resources.ap_
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-r -name R.java)

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
