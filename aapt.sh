#!/usr/bin/env bash
# aapt.sh <basedir> <build dir> <framework-res.apk>   (exec-maven-plugin, generate-sources)
# target/aar/{compile,test}/*.aar -> target/aars/*/ unpacked; classes.jar+libs/*.jar -> target/classes (test AARs:
# target/test-classes); aapt -> target/generated-sources/r (app R + one R per library package), target/aapt/resources.ap_
set -euo pipefail
base=$1 build=$2 framework=$3
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # <aar> <unpack dir> <classes dest>
  mkdir -p "$2" "$3"
  unzip -qo "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
  done
}

rm -rf "$build/aars" "$build/generated-sources/r" "$build/aapt"
mkdir -p "$build/aars" "$build/generated-sources/r" "$build/aapt"

args=(-M "$base/src/main/AndroidManifest.xml" -I "$framework")
if [ -d "$base/src/main/res" ]; then args+=(-S "$base/src/main/res"); fi      # first -S wins
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
pkgs=()
for aar in "$build"/aar/compile/*.aar; do
  [ -e "$aar" ] || continue
  d="$build/aars/$(basename "$aar" .aar)"
  unpack "$aar" "$d" "$build/classes"
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  # R.txt present but empty = the library never references its R class: no R.java needed
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$build"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$build/aars/test/$(basename "$aar" .aar)" "$build/test-classes"
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

# -m: java package dirs under -J; --auto-add-overlay: library -S dirs may add new resources
aapt package -f -m --auto-add-overlay "${args[@]}" \
  -J "$build/generated-sources/r" -F "$build/aapt/resources.ap_"
