#!/bin/bash
# Run by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin copied every AAR to
# target/aar. Arg 1: the app's package. Makes:
#   target/aar-lib/classes.jar  classes of all AARs + R classes (a system-scoped dependency in pom.xml)
#   target/resources.ap_        the app's resource APK, compiled by aapt with all library resources
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where both are
set -euo pipefail
PKG=$1; HERE=$(cd "$(dirname "$0")" && pwd); T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f $FW ] || { echo "aapt/android-framework-res missing: run ./build.sh" >&2; exit 1; }
C=$T/aar-classes; X=$T/aar-x; rm -rf $C $X $T/r-src $T/compat-res; mkdir -p $C $X $T/r-src
RES=(); PKGS=()
for aar in $T/aar/*.aar; do
  d=$X/$(basename $aar .aar); unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $C -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  [ -s $d/R.txt ] && PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  [ -d $d/res ] && RES+=($d/res)
done
# aapt 10 + API-29 framework-res cannot read some newer resource syntax/attributes: rewrite them
python3 $HERE/aapt-compat.py $FW $T/compat-res "${RES[@]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $(printf -- '-S %s ' "${RES[@]}") -S $T/compat-res -I $FW -J $T/r-src -F $T/resources.ap_
# One R class holds every id; each library package gets an R whose inner classes extend it
# (static fields resolve through the superclass), so javac compiles one big R instead of ~40.
APP_R=$T/r-src/${PKG//.//}/R.java
sed -i 's/public static final class/public static class/' $APP_R
INNER=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' $APP_R)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG"); do
  mkdir -p $T/r-src/${p//.//}
  { echo "package $p; public final class R {"
    for c in $INNER; do echo "  public static final class $c extends $PKG.R.$c {}"; done
    echo "}"; } > $T/r-src/${p//.//}/R.java
done
javac -nowarn -d $C $(find $T/r-src -name '*.java')
mkdir -p $T/aar-lib && rm -f $T/aar-lib/classes.jar && jar cf $T/aar-lib/classes.jar -C $C .
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ $PKG > $T/test-classes/com/android/tools/test_config.properties
