#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources that compile (src/main/java less
# skip-list.txt), puts the unpacked AARs' classes on the class path (target/classes), makes R with
# Debian's aapt from src/main/res and the AARs' res/, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-main" "$T/generated-sources/r"
mkdir -p "$T/src-main" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"
cp -r src/main/java/. "$T/src-main/"
if [ -f skip-list.txt ]; then
  { grep -v '^\s*\(#\|$\)' skip-list.txt || true; } | sed 's|^src/main/java/||' | (cd "$T/src-main" && xargs -r rm -f)
fi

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
# Debian's aapt knows no res/navigation: it gets the graphs as res/xml, and R gets a navigation class
# naming the same resources.
rm -rf "$T/res-main"; cp -r src/main/res "$T/res-main"
graphs=()
if [ -d "$T/res-main/navigation" ]; then
  mkdir -p "$T/res-main/xml"
  for graph in "$T/res-main/navigation"/*.xml; do graphs+=("$(basename "$graph" .xml)"); mv "$graph" "$T/res-main/xml/"; done
  rmdir "$T/res-main/navigation"
fi
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S "$T/res-main" "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
if [ ${#graphs[@]} -gt 0 ]; then
  fields=""
  for graph in "${graphs[@]}"; do fields+="        public static final int $graph=R.xml.$graph;\n"; done
  sed -i "0,/^public final class R {/s//public final class R {\n    public static final class navigation {\n$fields    }/" \
    "$T/generated-sources/r/com/raltarel/app/R.java"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.raltarel.app
PROPS
