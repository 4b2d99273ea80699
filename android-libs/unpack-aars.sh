#!/usr/bin/env bash
# Unpacks each AAR copied to target/aar: classes.jar (and libs/*.jar) into target/classes,
# res/ and AndroidManifest.xml into target/res/NAME/. aapt 1 reads no <id name=.../> tag,
# so those become <item type="id" name=.../>.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes res
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d classes
  for jar in "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes
  done
  rm -rf "res/$name"
  # Only the classes of the old support library are needed (ShowcaseView calls them); its
  # resources repeat androidx.core's.
  if [ "$name" = support-compat ]; then rm -rf "$tmp"; continue; fi
  mkdir -p "res/$name"
  cp "$tmp/AndroidManifest.xml" "res/$name/"
  if [ -d "$tmp/res" ]; then
    cp -r "$tmp/res" "res/$name/res"
    grep -rl '<id name=' "res/$name/res" | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' || true
  fi
  rm -rf "$tmp"
done
# Kotlin finds top-level functions (core-ktx) through META-INF/*.kotlin_module; the rest goes.
find classes/META-INF -type f ! -name "*.kotlin_module" -delete
