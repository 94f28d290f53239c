#!/usr/bin/env bash
# Android resource step of the Maven build (no Gradle, no Android SDK): Debian's aapt (v1) and
# the API-29 framework-res.apk from the android-framework-res package.
#
# usage: tools/android-res.sh <aars.txt> <framework-res.apk>
#   aars.txt  ':'-separated AAR paths, written by maven-dependency-plugin:build-classpath
#             (includeTypes=aar), in Maven's resolution order. That order is also the -S order
#             (first wins); it does not matter for the pinned set: no resource is defined by two AARs.
#
# What it does (all output under target/):
#  1. unpacks every AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, which is on javac's and surefire's classpath;
#  2. copies each AAR's res/ to target/aar-res/<name>/ with three aapt2-only spellings rewritten
#     to aapt1 ones (same meaning): <id name=..>, forward "@id/" references, and format= on
#     android: attrs inside <declare-styleable>;
#  3. writes target/generated-res/values/public.xml: every field of the hand-written
#     src/main/java/<pkg>/R.java whose resource exists (in src/main/res or in an AAR) is pinned to
#     the id written there; every R.id field is also declared (<item type="id">);
#  4. runs aapt package: target/resources.ap_ (resources + assets, for Robolectric) and the
#     symbol table target/aapt/R.txt;
#  5. checks aapt's ids against the hand-written R.java (fails on any difference) and deletes
#     aapt's own app R.java, so the hand-written one is the one compiled;
#  6. writes an R.java for every library package whose AAR has an R.txt, with the symbols of that
#     R.txt and the ids of target/aapt/R.txt (target/generated-sources/aapt);
#  7. writes target/generated-test-resources/android/com/android/tools/test_config.properties.
# Before step 4 it lays out target/assets: src/main/assets plus gutka.db, built with sqlite3 from
# the SQL text src/main/db/gutka.sql.
set -euo pipefail

AARS_FILE=${1:?usage: android-res.sh <aars.txt> <framework-res.apk>}
FRAMEWORK_RES=${2:?usage: android-res.sh <aars.txt> <framework-res.apk>}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
MAIN=$ROOT/src/main
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -n1)
APP_R=$ROOT/src/main/java/${APP_PKG//.//}/R.java

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# ---- 1. + 2. AARs -----------------------------------------------------------------------------
AARS=$(tr ':' '\n' < "$AARS_FILE" | sed '/^$/d')
STAMP=$T/classes/META-INF/unpacked-aars.txt
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$AARS" ] && [ -d "$T/aar-res" ]; then
  echo "android-res.sh: AARs already unpacked"
else
  rm -rf "$T/aar" "$T/aar-res"
  mkdir -p "$T/aar" "$T/aar-res" "$T/classes/META-INF"
  for aar in $AARS; do
    name=$(basename "$aar" .aar)
    d=$T/aar/$name
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$T/aar-res/$name"
      find "$T/aar-res/$name" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        {} +
    fi
  done
  echo "$AARS" > "$STAMP"
fi

LIB_RES=()
for aar in $AARS; do
  name=$(basename "$aar" .aar)
  [ -d "$T/aar-res/$name" ] && LIB_RES+=(-S "$T/aar-res/$name")
done

# ---- 3. public.xml from the hand-written R.java -------------------------------------------------
# "type field id" for every field of the hand-written R.java
awk '
  /static final class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
  /static (final )?int [A-Za-z0-9_]+ *= *[0-9]+ *;/ {
    match($0, /int [A-Za-z0-9_]+/); field = substr($0, RSTART + 4, RLENGTH - 4)
    match($0, /= *[0-9]+/); value = substr($0, RSTART + 1, RLENGTH - 1); gsub(/ /, "", value)
    printf "%s %s 0x%08x\n", type, field, value
  }' "$APP_R" | sort > "$T/hand-written-R.txt"

# "type name" for every resource defined in src/main/res or in an AAR's res/ (R.java also names
# library resources, e.g. material's drawable design_ic_visibility_off: those get pinned too)
list_res_names() {   # args: res/ directories
  # files: <res>/<type>[-qualifiers]/<name>.<ext>
  find "$@" -mindepth 2 -maxdepth 2 -type f ! -path '*/values*/*' \
    | awk -F/ '{ t = $(NF - 1); sub(/-.*/, "", t); n = $NF; sub(/\..*/, "", n); print t, n }'
  # values: <string name=..>, <style name=..>, ..., <item type=.. name=..>
  find "$@" -mindepth 2 -maxdepth 2 -type f -path '*/values*/*.xml' -exec cat {} + | tr '\n' ' ' \
    | grep -oE '<(string|color|style|dimen|bool|integer|drawable|fraction|plurals|array|string-array|integer-array|item)[[:space:]][^>]*>' \
    | sed -nE 's/^<item[[:space:]].*type="([^"]+)".*name="([^"]+)".*/\1 \2/p
              s/^<item[[:space:]].*name="([^"]+)".*type="([^"]+)".*/\2 \1/p
              s/^<(string|integer)-array[[:space:]].*name="([^"]+)".*/array \2/p
              s/^<([a-z]+)[[:space:]].*name="([^"]+)".*/\1 \2/p' \
    | grep -v '^item '
}
list_res_names "$MAIN/res" "$T"/aar-res/* | sort -u > "$T/res-names.txt"

mkdir -p "$T/generated-res/values"
awk '
  FNR == NR { key = $1 " " $2; gsub(/[.:-]/, "_", key); name[key] = $2; next }   # res-names.txt
  $1 == "id" { printf "  <item type=\"id\" name=\"%s\"/>\n  <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", $2, $2, $3; next }
  ($1 " " $2) in name { printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, name[$1 " " $2], $3 }
' "$T/res-names.txt" "$T/hand-written-R.txt" > "$T/generated-res/values/public.body"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<!-- generated by tools/android-res.sh from R.java -->'
  echo '<resources>'; cat "$T/generated-res/values/public.body"; echo '</resources>'; } > "$T/generated-res/values/public.xml"
rm "$T/generated-res/values/public.body"

# ---- 4. aapt ------------------------------------------------------------------------------------
rm -rf "$T/generated-sources/aapt" "$T/aapt"
mkdir -p "$T/generated-sources/aapt" "$T/aapt"
command -v sqlite3 >/dev/null || { echo "android-res.sh: sqlite3 not found (apt-get install sqlite3)" >&2; exit 1; }
rm -rf "$T/assets"
mkdir -p "$T/assets"
[ -d "$MAIN/assets" ] && cp -r "$MAIN/assets/." "$T/assets/"
sqlite3 "$T/assets/gutka.db" < "$MAIN/db/gutka.sql"
ASSETS=(-A "$T/assets")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MAIN/AndroidManifest.xml" \
  -S "$MAIN/res" -S "$T/generated-res" "${LIB_RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" \
  --output-text-symbols "$T/aapt" \
  -F "$T/resources.ap_"

# ---- 5. the hand-written R.java wins; its ids must be the ones aapt assigned ------------------
awk '$1 == "int" { print $2, $3, $4 }' "$T/aapt/R.txt" | sort > "$T/aapt/R-ids.txt"
awk '
  FNR == NR { id[$1 " " $2] = $3; next }
  ($1 " " $2) in id { if (id[$1 " " $2] != $3) { printf "android-res.sh: R.%s.%s is %s in R.java but %s in resources.ap_\n", $1, $2, $3, id[$1 " " $2] > "/dev/stderr"; bad++ } else ok++; next }
  { missing++ }
  END { printf "android-res.sh: %d R.java ids match resources.ap_, %d name resources that do not exist (yet)\n", ok, missing; exit (bad > 0) }
' "$T/aapt/R-ids.txt" "$T/hand-written-R.txt"
rm -f "$T/generated-sources/aapt/${APP_PKG//.//}/R.java"

# ---- 6. library R classes: each AAR's R.txt lists the symbols its classes use; give them the ids --
# ---- aapt assigned (what AGP does for non-namespaced libraries) ---------------------------------
for aar in $AARS; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  out=$T/generated-sources/aapt/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  sort -s -k2,2 "$d/R.txt" | awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$1 " " $2 " " $3] = v; next }
    FNR == 1 { printf "/* generated by tools/android-res.sh */\npackage %s;\n\npublic final class R {\n", pkg }
    !(($1 " " $2 " " $3) in val) { missing++; next }
    $2 != type { if (type != "") print "  }"; type = $2; printf "  public static final class %s {\n", type }
    { printf "    public static %s %s = %s;\n", $1, $3, val[$1 " " $2 " " $3] }
    END { if (type != "") print "  }"; print "}"; if (missing) printf "android-res.sh: %s: skipped %d stale transitive R.txt symbols\n", pkg, missing > "/dev/stderr" }
  ' "$T/aapt/R.txt" - > "$out"
done

# ---- 7. Robolectric test config (what AGP writes for includeAndroidResources) -----------------
CFG=$T/generated-test-resources/android/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
