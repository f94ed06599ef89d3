#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources (src/main/java), puts the unpacked
# AARs' classes on the class path (target/classes), makes R with Debian's aapt from src/main/res and
# the AARs' res/, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-main" "$T/generated-sources/r"
mkdir -p "$T/src-main" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"
cp -r src/main/java/. "$T/src-main/"

res_args=() packages=()
rm -rf "$T/aar"; mkdir -p "$T/aar"
for file in "$T"/aar-files/*.aar; do
  aar="$T/aar/$(basename "$file" .aar)"
  unzip -qo "$file" -d "$aar"

  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  [ -d "$aar/res" ] || continue
  # Mend the unpacked copies for Debian's aapt: forward @id references, and formats on android: attrs.
  find "$aar/res" -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
    -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' {} +
  res_args+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
# Debian's aapt knows no res/navigation: the graphs go in as xml resources, and R.navigation is
# added below with their ids.
rm -rf "$T/res-nav" && mkdir -p "$T/res-nav/xml"
cp src/main/res/navigation/*.xml "$T/res-nav/xml/"
main_res=$(mktemp -d) && cp -r src/main/res/. "$main_res/" && rm -rf "$main_res/navigation"
find "$main_res" "$T/res-nav" -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S "$main_res" -S "$T/res-nav" "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
rm -rf "$main_res"
r_java="$T/generated-sources/r/com/raltarel/app/R.java"
nav=$(for f in src/main/res/navigation/*.xml; do n=$(basename "$f" .xml)
  sed -n '/public static final class xml {/,/^    }/p' "$r_java" | grep -o "public static final int $n=0x[0-9a-f]*;" | head -1; done)
printf '%s\n' '/^public final class R {/a\' "    public static final class navigation { $(echo $nav) }" | sed -i -f - "$r_java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.raltarel.app
PROPS
