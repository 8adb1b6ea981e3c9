#!/usr/bin/env bash
# Run by exec-maven-plugin in the generate-sources phase (see pom.xml).
# Lays out the source tree that javac compiles: every .java file of src/main/java and stubs/
# but those that src/build/out.txt names (files that don't compile yet; src/build/bring-in.py
# keeps that list). javac sees no other source path, so a file that is out can't come in
# through a reference.
# Arguments: basedir outputDir
set -euo pipefail
BASEDIR=$1 OUT=$2
cd "$BASEDIR"
rm -rf "$OUT" && mkdir -p "$OUT"
out=$(grep -v '^#' src/build/out.txt 2>/dev/null | sed '/^$/d' | sort || true)
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  find "$root" -name '*.java' | sort | comm -23 - <(echo "$out") | sed "s#^$root/##" |
    (cd "$root" && xargs -r cp -l --parents -t "$OUT")
done
echo "[sources] $(find "$OUT" -name '*.java' | wc -l) files in, $(echo "$out" | sed '/^$/d' | wc -l) out"
