#!/usr/bin/env bash
# Run by exec-maven-plugin before the tests (see pom.xml); the test run's argLine names the files.
# The passport host and the app update host are fixed https addresses (ApiTools.PASSPORT_API_URI,
# ApiTools.SAMPLE_SERVICE_UPDATE_BASE_URI). The tests' JVM resolves host names only through the
# hosts file written here (jdk.net.hosts.file), which maps both hosts to an address of this
# machine, where the cloud API's stand-in (stubs/, CloudApi) answers with the key written here
# (javax.net.ssl.keyStore), and trusts only that key's certificate (javax.net.ssl.trustStore).
# Every other name resolves to nothing, so no request leaves the machine.
# Arguments: basedir outputDir keytool
set -euo pipefail
BASEDIR=$1 OUT=$2 KEYTOOL=$3
host=$(sed -n 's#.*PASSPORT_API_URI = "https://\([^/:"]*\).*#\1#p' "$BASEDIR/src/main/java/com/tordavia/android/api/http/ApiTools.java")
update=$(sed -n 's#.*SAMPLE_SERVICE_UPDATE_BASE_URI = "\([^"]*\)".*#\1#p' "$BASEDIR/src/main/java/com/tordavia/android/api/http/ApiTools.java")
[ -n "$host" ] && [ -n "$update" ]
# an address of its own per build, so that builds side by side on one machine don't share port 443
addr=127.$((RANDOM % 250 + 2)).$((RANDOM % 250 + 2)).$((RANDOM % 250 + 2))
rm -rf "$OUT" && mkdir -p "$OUT"
printf '127.0.0.1 localhost %s\n%s %s %s\n' "$(hostname)" "$addr" "$host" "$update" > "$OUT/hosts"
"$KEYTOOL" -genkeypair -keystore "$OUT/keys.p12" -storetype PKCS12 -storepass stand-in -alias passport \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$host" -ext "san=dns:$host,dns:$update" 2>/dev/null
"$KEYTOOL" -exportcert -keystore "$OUT/keys.p12" -storepass stand-in -alias passport -file "$OUT/passport.cer" 2>/dev/null
"$KEYTOOL" -importcert -noprompt -keystore "$OUT/trust.p12" -storetype PKCS12 -storepass stand-in -alias passport \
  -file "$OUT/passport.cer" 2>/dev/null
echo "[stand-in] passport and update hosts -> $addr"
