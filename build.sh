#!/bin/sh
# ./build.sh [maven args]      e.g.  ./build.sh -B test
set -e
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! { command -v aapt && command -v unzip && command -v python3 && [ -f $FW ]; } >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip python3
fi
# Maven resolves the system-scoped target/aar-lib/classes.jar before any plugin runs, so it must exist:
# an empty zip will do, android-prep.sh (run by Maven in 'initialize') replaces it before anything compiles.
mkdir -p target/aar-lib
[ -f target/aar-lib/classes.jar ] || printf 'PK\005\006\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0' > target/aar-lib/classes.jar
exec mvn "$@"
