#!/bin/sh
# Build step (run by Maven at generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class
# path, and links the app's resources with theirs through Debian's aapt into R
# classes and target/resources.ap_ (read by Robolectric).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aarx
RES="-S src/main/res"
PKGS="com.albetia.hhbaseutils"
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aarx/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in
    androidx.test*) dest=$T/test-classes ;;
    *) dest=$T/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
out=$T/aapt-java
rm -rf $out; mkdir -p $out
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  ${PKGS:+--extra-packages $PKGS} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out -F $T/resources.ap_
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
(cd $out && find . -name R.java) | while read -r f; do
  mkdir -p "$T/generated-sources/r/$(dirname "$f")"
  cp "$out/$f" "$T/generated-sources/r/$f"
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.albetia.fullhelp
CFG
