#!/usr/bin/env bash
# Run by exec-maven-plugin in the generate-sources phase (see pom.xml).
#
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#     into a directory of its own;
#  2. merges each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs), so javac and surefire see them;
#  3. runs Debian's aapt (aapt1) once over the app's res/ plus every AAR's res/, giving
#       target/android/resources.ap_   the binary resource APK that Robolectric loads
#       target/generated-sources/r     R.java for the app package and for every library
#                                      package whose code refers to its own R
#       target/android/R.txt           the symbol table (for checks and diffs)
#
# Arguments: basedir buildDir outputDir testOutputDir jarTool frameworkRes
set -euo pipefail

BASEDIR=$1 BUILD=$2 CLASSES=$3 TEST_CLASSES=$4 JAR=$5 FRAMEWORK_RES=$6
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip when the machine has it (fast); else the JDK's jar tool (one JVM start per archive)
extract() { # $1 = zip file, $2 = target directory
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

# $1 = aar file, $2 = directory to unpack to, $3 = class output directory
unpack_aar() {
  local aar=$1 dir=$2 classes=$3
  rm -rf "$dir" && mkdir -p "$dir" "$classes"
  extract "$aar" "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$classes"
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  # material 1.4.0's two password-eye animations use inline <aapt:attr>, which aapt1 can't
  # compile: a plain shape stands in their place
  for f in "$dir"/res/drawable/avd_hide_password.xml "$dir"/res/drawable/avd_show_password.xml; do
    [ -f "$f" ] && echo '<shape xmlns:android="http://schemas.android.com/apk/res/android"/>' > "$f"
  done
  # aapt1 rejects the <id name="x"/> shorthand that aapt2-built AARs use
  # (lifecycle-runtime/-viewmodel 2.3.x, savedstate 1.1.x): "Found tag id where item is expected"
  # and a format on a framework attribute (<attr format="float" name="android:alpha"/>,
  # constraintlayout 2.0.4): "Attribute android:alpha has already been defined"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt1 wants an id declared before a layout refers to it (material 1.4.0 refers ahead)
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
}

res_args=() pkgs=()
for scope in main test; do
  classes=$CLASSES; [ $scope = test ] && classes=$TEST_CLASSES
  for aar in "$BUILD"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    unpack_aar "$aar" "$dir" "$classes"
    [ $scope = main ] || continue
    # every library that ships resources takes part in the link
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      res_args+=(-S "$dir/res")
    fi
    # an R class is needed for every library whose R.txt is not empty
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      pkgs+=("$pkg")
    fi
  done
done

# the framework's own package (com.jess.arms) has its R made from the app's resources too
pkgs+=(com.jess.arms)
rm -rf "$GEN" "$OUT" && mkdir -p "$GEN" "$OUT"
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
extra_args=()
[ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

cmd=("$AAPT" package -f -m --auto-add-overlay --non-constant-id
     -M "$MANIFEST"
     -S "$BASEDIR/src/main/res" "${res_args[@]}"
     "${asset_args[@]}"
     -I "$FRAMEWORK_RES"
     "${extra_args[@]}"
     -F "$OUT/resources.ap_"
     -J "$GEN"
     --output-text-symbols "$OUT")
echo "[android-resources] ${cmd[*]}"
"${cmd[@]}"

# A committed R.java (the app's, and com.ixvalor.videocroplibrary's, which aapt doesn't make) wins
# over the generated one, but only if every id in it is the id aapt gave (res/values/public.xml pins them).
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for pkg in "$app_pkg" com.ixvalor.videocroplibrary; do
  committed=$BASEDIR/src/main/java/${pkg//.//}/R.java
  [ -f "$committed" ] || continue
  awk 'NR == FNR { if ($1 == "int") actual[$2 "/" $3] = $4; next }
       /class[ \t]+[A-Za-z_]+/ { match($0, /class[ \t]+[A-Za-z_]+/); t = substr($0, RSTART, RLENGTH); sub(/class[ \t]+/, "", t) }
       t != "styleable" && /int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*(0x)?[0-9a-fA-F]+;/ {
         match($0, /int[ \t]+[A-Za-z0-9_]+/); n = substr($0, RSTART, RLENGTH); sub(/int[ \t]+/, "", n)
         match($0, /=[ \t]*(0x[0-9a-fA-F]+|[0-9]+)/); v = substr($0, RSTART, RLENGTH); sub(/=[ \t]*/, "", v)
         if (v !~ /^0x/) v = sprintf("0x%08x", v + 0); v = tolower(v); checked++
         if (actual[t "/" n] != v) { printf "R.java says %s/%s = %s but aapt assigned %s\n", t, n, v, actual[t "/" n] ? actual[t "/" n] : "nothing"; bad++ }
       }
       END { if (bad) { print bad " committed id(s) differ: add them to res/values/public.xml"; exit 1 }
             print "[android-resources] " checked " ids in the committed R.java match aapt" }' \
      "$OUT/R.txt" "$committed"
  rm -f "$GEN/${pkg//.//}/R.java"
done
