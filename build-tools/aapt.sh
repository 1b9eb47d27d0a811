#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved (their classes into
# target/classes, test-only ones into target/test-classes) and runs Debian's aapt over the app's res
# and the AARs' res. It writes com.valrerix.smarthome.R and, for each library package, an R whose
# nested classes extend the app's (same ids), plus target/android/resources.ap_ for Robolectric.
set -euo pipefail
base=$1; target=$2; framework=$3
gen=$target/generated-sources/aapt
out=$target/android
stamp=$out/.stamp
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes" "$target/aars"

if [ -f "$stamp" ] && [ -d "$gen/com/valrerix/smarthome" ] \
   && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$base/pom.xml" "$target/aars-main.txt" -newer "$stamp" -print -quit)" ]; then
  echo "aapt: resources up to date"; exit 0
fi

unpack() { # $1 = aar, $2 = classes dir; prints the folder it was unpacked to
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar); dir=$target/aars/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*'; done
  echo "$dir"
}

res_args=(-S "$base/src/main/res" -A "$base/src/main/assets")
packages=()
IFS=: read -r -a mains <<< "$(cat "$target/aars-main.txt" 2>/dev/null || true)"
for aar in "${mains[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
IFS=: read -r -a tests <<< "$(cat "$target/aars-test.txt" 2>/dev/null || true)"
for aar in "${tests[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$target/aars-main.txt" 2>/dev/null):" in *":$aar:"*) continue;; esac
  unpack "$aar" "$target/test-classes" > /dev/null
done

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -J "$gen" -F "$out/resources.ap_"

app_r=$gen/com/valrerix/smarthome/R.java
sed -i 's/public static final class /public static class /' "$app_r"
classes=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = com.valrerix.smarthome ] && continue
  dir=$gen/${pkg//.//}; mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends com.valrerix.smarthome.R.$c {}"; done
    echo "}"
  } > "$dir/R.java"
done
touch "$stamp"
echo "aapt: R for com.valrerix.smarthome and ${#packages[@]} library packages"
