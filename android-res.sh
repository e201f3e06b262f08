#!/bin/bash
# Called by exec-maven-plugin in generate-sources. Input: target/aar.path, the AARs Maven resolved
# (dependency:build-classpath, includeTypes=aar). Unpacks each AAR, copies its classes into
# target/classes, builds the bundled database from src/main/db/*.sql with sqlite3, and runs
# Debian's aapt (v1) once to write R.java for the app and for every library package plus
# target/android/app.apk (resources.arsc + manifest + assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target/android FW=/usr/share/android-framework-res/framework-res.apk
[ -f $T/app.apk ] && [ -z "$(find src/main/res src/main/db src/main/AndroidManifest.xml target/aar.path "$0" \
  -newer $T/app.apk -print -quit 2>/dev/null)" ] && exit 0           # up to date
rm -rf $T && mkdir -p $T/gen $T/assets/databases target/classes && cp -r src/main/res $T/res
for sql in src/main/db/*.sql; do sqlite3 -bail "$T/assets/databases/$(basename "$sql" .sql).db" < "$sql"; done
S=() P=()
for aar in $(tr ':' ' ' < target/aar.path); do
  d=$T/aar/$(basename "$aar" .aar) && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p;T;q' "$d/AndroidManifest.xml")")
done
# aapt v1 has no res/navigation: compile graphs as res/xml, re-expose them as R.navigation below
NAV=$(ls $T/res/navigation 2>/dev/null | sed 's/\.xml$//' || true)
[ -n "$NAV" ] && mkdir -p $T/res/xml && mv $T/res/navigation/*.xml $T/res/xml/ && rmdir $T/res/navigation
# aapt2-only syntax -> aapt v1: <id name=..>, android:attr redeclared with format, forward @id refs
find $T/res $T/aar/*/res -name '*.xml' -path '*/values*' -exec sed -i -E \
  's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/res $T/aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g; s#"@navigation/#"@xml/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res "${S[@]}" -A $T/assets -I $FW \
  -J $T/gen -F $T/app.apk --extra-packages "$(IFS=:; echo "${P[*]}")"
if [ -n "$NAV" ]; then
  R=$T/gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p;T;q' src/main/AndroidManifest.xml | tr . /)/R.java
  C=$(for n in $NAV; do awk -v n="$n" '/class xml \{/{x=1} x && $0 ~ "int "n"=" {sub(/^ */,"");print;exit}' $R; done)
  sed -i '$d' $R && printf '    public static final class navigation {\n%s\n    }\n}\n' "$C" >> $R
fi
