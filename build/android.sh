#!/usr/bin/env bash
# Puts the Android libraries (AARs) on the class path and builds the app's resources.
# Maven copies the AARs to $T/aars/{main,all}; this script
#  - unpacks each AAR, and its classes.jar and libs/*.jar into target/classes (main) or
#    target/test-classes (test-only libraries), since Maven never reads an AAR;
#  - merges the app's res/ with every library's res/ through Debian's aapt (v1), which writes
#    R.java for the app and for each library package, and the resource package that
#    Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
U=$T/aar
mkdir -p "$U" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local n; n=$(basename "$1" .aar)
  if [ ! -e "$U/$n/.done" ]; then
    rm -rf "${U:?}/$n"; mkdir -p "$U/$n"
    (cd "$U/$n" && jar xf "$1")
    # aapt v1 reads neither <id name=".."/> nor android:lStar (API 31)
    if [ -d "$U/$n/res" ]; then
      find "$U/$n/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' -e 's#\s*<item name="android:lStar">[^<]*</item>##g'
      find "$U/$n/res" -name '*.xml' -path '*/color*' -print0 | xargs -0 -r sed -i -e 's#android:lStar="[^"]*"##g'
    fi
    touch "$U/$n/.done"
  fi
  for j in "$U/$n/classes.jar" "$U/$n"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  return 0
}

RES=(); PKGS=()
for a in "$T"/aars/all/*.aar; do
  n=$(basename "$a" .aar)
  if [ -e "$T/aars/main/$n.aar" ]; then unpack "$a" "$T/classes"; else unpack "$a" "$T/test-classes"; fi
  [ -d "$U/$n/res" ] && RES+=(-S "$U/$n/res")
  if [ -s "$U/$n/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$U/$n/AndroidManifest.xml" | head -1)")
  fi
done

# The manifest that Robolectric reads: the app's, with the host activity of Compose tests.
MERGED=$T/merged/AndroidManifest.xml
mkdir -p "$(dirname "$MERGED")"
sed 's#</application>#  <activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>\n    </application>#' \
  "$ROOT/src/main/AndroidManifest.xml" > "$MERGED"

# Assets: every library's (pdfbox-android keeps its fonts and tables there), then the app's.
A=$T/merged/assets
rm -rf "$A"; mkdir -p "$A"
for d in "$U"/*/assets "$ROOT/src/main/assets"; do [ -d "$d" ] && cp -r "$d"/. "$A"/; done
ASSETS=(-A "$A")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MERGED" -S "$ROOT/src/main/res" "${RES[@]}" \
  -I "$FRAMEWORK" "${ASSETS[@]}" --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# android:lStar was dropped above: libraries still read its styleable index, which takes lStar's.
{ grep -rl --include=R.java 'int ColorStateListItem_lStar' "$T/generated-sources/r" || true; } | while read -r f; do
  grep -q ColorStateListItem_android_lStar "$f" ||
    sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar\s*=.*$/&\n\1public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;/' "$f"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MERGED
android_resource_apk=$T/resources.ap_
android_custom_package=cn.dalvator.sustream
PROPS
