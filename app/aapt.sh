#!/usr/bin/env bash
# Compiles the app's resources with the unpacked AARs' resources (../android-libs/target/res):
# R.java for the app and each library package, and target/resources.ap_ (with the assets) that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
libs=../android-libs/target/res
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
res_args=() pkgs=()
for dir in "$libs"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    # Packages whose R$id the first commit holds keep that class as their R.
    [ -f "src/main/java/${pkg//.//}/R\$id.java" ] || pkgs+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
