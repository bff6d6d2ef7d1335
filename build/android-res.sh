#!/usr/bin/env bash
# Android resource + AAR step for a Maven-only build (run by exec-maven-plugin in generate-sources).
#
#   android-res.sh <basedir> <main-aar-list> <test-aar-list> <app-package> <extra-packages> <local-repo> [<build-dir>]
#
# <main-aar-list>/<test-aar-list>: files written by maven-dependency-plugin:build-classpath
# (includeTypes=aar), ':'-separated paths of the .aar files in ~/.m2, scope runtime / test.
#
# It
#  1. unzips every runtime AAR to target/aar/<name>/ and copies its classes.jar (and libs/*.jar)
#     classes into target/classes   -> they are on Kotlin/javac's compile class path and on the
#                                      test class path with no further plumbing;
#     test-only AARs (androidx.test:monitor from Robolectric) go into target/test-classes;
#  2. runs Debian's aapt once over src/main/res + every AAR's res/ to make
#     target/generated-sources/r/**/R.java (app package + one R per AAR package + extra packages)
#     and target/resources.ap_ (resources.arsc + compiled XML) for Robolectric;
#  3. writes com/android/tools/test_config.properties (Robolectric's "build system API").
set -euo pipefail

BASE=$1; MAIN_LIST=$2; TEST_LIST=$3; APP_PKG=$4; EXTRA=${5:-}; REPO=${6:-$HOME/.m2/repository}
T=${7:-$BASE/target}
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "framework-res.apk not found at $FW: apt-get install android-framework-res" >&2; exit 1; }

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# aar file -> unique dir name groupId-artifactId (local repo layout: <repo>/g/r/o/u/p/artifact/version/x.aar)
aar_name() {
  local rel=${1#"$REPO"/} a g
  a=$(basename "$(dirname "$(dirname "$rel")")")
  g=$(dirname "$(dirname "$(dirname "$rel")")"); g=${g//\//.}
  echo "$g-$a"
}

unpack_aar() { # aar -> dest dir (only when newer)
  local f=$1 d=$2
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$f"); touch "$d/.stamp"
  fi
}

copy_classes() { # unpacked aar dir -> class output dir
  local d=$1 out=$2 j
  mkdir -p "$out"
  # old support-library names -> AndroidX, as an AndroidX Gradle build's Jetifier does
  python3 "$(dirname "$0")/jetify.py" "$d/classes.jar" $(ls "$d"/libs/*.jar 2>/dev/null)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$out" && "$JAR" xf "$j")
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  prune_kotlin_modules "$out"
}

# Kotlin 1.3 (run with -Xskip-metadata-version-check, needed because android-all carries Kotlin 1.9
# module files) crashes on the module-file layout of Kotlin >= 2.0 ("Protocol message contained an
# invalid tag (zero)"): drop such META-INF/*.kotlin_module files from unpacked AAR classes.
prune_kotlin_modules() {
  local m v
  for m in "$1"/META-INF/*.kotlin_module; do
    [ -f "$m" ] || continue
    v=$(od -An -tu4 --endian=big -N8 "$m" | awk '{print $2}')
    if [ "${v:-0}" -ge 2 ]; then echo "android-res: dropping $m (Kotlin metadata $v.x)"; rm -f "$m"; fi
  done
}

mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
RES_ARGS=(-S "$BASE/src/main/res")
# the stand-ins' own resources (io.rong.imkit.R)
[ -d "$BASE/stubs/res" ] && RES_ARGS+=(-S "$BASE/stubs/res")
PKGS=()
declare -A MAIN_SEEN=()
while IFS= read -r f; do
  n=$(aar_name "$f"); d=$T/aar/$n; MAIN_SEEN[$f]=1
  unpack_aar "$f" "$d"
  copy_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done < <(read_list "$MAIN_LIST")

while IFS= read -r f; do
  [ -n "${MAIN_SEEN[$f]:-}" ] && continue
  n=$(aar_name "$f"); d=$T/aar/$n
  unpack_aar "$f" "$d"
  copy_classes "$d" "$T/test-classes"
done < <(read_list "$TEST_LIST")

# extra R packages: every AAR's package + the ones given on the command line (':'-separated)
ALL_EXTRA=$(printf '%s\n' "${PKGS[@]}" $(echo "$EXTRA" | tr ':' ' ') | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FW" \
  --custom-package "$APP_PKG" \
  --extra-packages "$ALL_EXTRA" \
  -J "$GEN" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

CFG=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R packages: $APP_PKG:$ALL_EXTRA"
