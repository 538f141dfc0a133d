#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied to target/aars: their classes go to target/classes,
# and aapt links their resources with the app's into target/app.ap_ (read by Robolectric) and an
# R.java per library package in target/generated-sources/r. The app's R is src/main/java's R.java.
# Usage: build.sh <target dir> <framework-res.apk>
set -euo pipefail
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$out/android
mkdir -p "$work/aars" "$out/classes"
res=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
  d=$work/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
    done
    # aapt v1 reads no aapt2 <id name="x"/> entries
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

# Debian's API 29 framework-res lacks android:lStar, which androidx.core uses: a second "android"
# package declares it with its real id.
lstar=$work/lstar
mkdir -p "$lstar/res/values"
echo '<manifest package="android"/>' > "$lstar/AndroidManifest.xml"
cat > "$lstar/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -I "$framework" -F "$work/lstar.apk" 2>/dev/null

rm -rf "$work/r" "$out/generated-sources/r"
mkdir -p "$out/generated-sources" "$work/r"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -I "$work/lstar.apk" "${res[@]}" \
  --extra-packages "$extra" -J "$work/r" -F "$out/app.ap_" > "$work/aapt.log" 2>&1; then
  cat "$work/aapt.log"
  exit 1
fi
rm "$work/r/wang/joey/invoicemanager/R.java"
mv "$work/r" "$out/generated-sources/r"
