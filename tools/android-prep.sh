#!/usr/bin/env bash
# Android side of the Maven build, run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the aar dependencies to target/aar-files/{main,all}.
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (main) or target/test-classes (test-only)
#  2. aapt2: compile the libraries' res and src/main/res, link against Debian's framework-res.apk (API 29) plus a small
#     framework extension (tools/fwx-values.xml: lStar and the API 31 system_* resources Glance uses, with their real
#     public ids) -> target/resources.ap_ and R.java for every library package that has an R.txt. The ids of the
#     committed R classes are pinned with --stable-ids (target/stable-ids.txt, read from those classes).
#  3. javac the library R classes into target/classes; the app's R and coil.base.R are committed sources, so aapt2's
#     copies of those two are dropped.
#  4. Robolectric's test_config.properties (merged manifest, resource apk, package).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
APP=com.pelvevio.kuvataru
COMMITTED_R="com/pelvevio/kuvataru/R.java coil/base/R.java"

rm -rf $T/aar $T/res-flat $T/r-src $T/fwx
mkdir -p $T/aar $T/res-flat $T/r-src $T/classes $T/test-classes $T/fwx/res/values

# 1. AARs
for f in $T/aar-files/all/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n; out=$T/test-classes
  [ -f "$T/aar-files/main/$n.aar" ] && out=$T/classes
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $out; fi
  done
  [ "$out" = $T/classes ] || rm -rf "$d"   # test-only libraries bring no resources the app links
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF

# 2. resources
cat > $T/fwx/AndroidManifest.xml <<'EOT'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOT
cp tools/fwx-values.xml $T/fwx/res/values/values.xml
aapt2 compile --dir $T/fwx/res -o $T/fwx/res.zip
aapt2 link -x -o $T/fwx/fwx.apk --manifest $T/fwx/AndroidManifest.xml $T/fwx/res.zip

# ids of the committed R classes: "public static int name = 2131...;" inside "class type"
for r in $COMMITTED_R; do
  awk -v p=$APP '/static final class/ {t=$5} /public static int/ {gsub(/;/,""); n=$4; if (t == "style") gsub(/_/, ".", n)
    printf "%s:%s/%s = 0x%08x\n", p, t, n, $6}' src/main/java/$r
done > $T/stable-ids.txt

OVERLAYS=() PKGS=()
for d in $T/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $T/res-flat/$n.zip
    OVERLAYS+=(-R $T/res-flat/$n.zip)
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
OVERLAYS+=(-R $T/res-flat/app.zip)   # app last so that its resources win
aapt2 link -o $T/resources.ap_ --manifest $MANIFEST -I $FW -I $T/fwx/fwx.apk --auto-add-overlay \
  --stable-ids $T/stable-ids.txt --java $T/r-src --extra-packages "$(IFS=:; echo "${PKGS[*]}")" "${OVERLAYS[@]}"

# 3. library R classes, minus the two that are committed sources
for r in $COMMITTED_R; do rm -f $T/r-src/$r; done
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name R.java)

# 4. Robolectric
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOT
echo "android-prep: $(ls $T/aar-files/all | wc -l) AARs, R for ${#PKGS[@]} library packages, $T/resources.ap_"
