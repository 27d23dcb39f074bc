#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and makes R
# for the app and each AAR's package with Debian's aapt. Argument: framework-res.apk.
set -euo pipefail
cd target
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    values="$dir/res/values/values.xml"
    [ -f "$values" ] && sed -i 's/<id name=/<item type="id" name=/g' "$values"
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$1" -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  "${res[@]}" --extra-packages "$extra" -J generated-sources/r -F resources.ap_
