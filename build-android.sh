#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/ and makes R with aapt.
# Library classes go to target/classes (Robolectric's androidx.test ones to target/test-classes); the androidx
# lifecycle classes go to target/androidx/*.jar for jarjar; each AAR's res/ joins the aapt run.
set -euo pipefail
cd "$(dirname "$0")"
framework_res=$1
mkdir -p target/classes target/test-classes target/generated-sources/r
res_args=() packages=()
for aar in target/aars/*.aar target/androidx/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in
        target/androidx/*) cp "$dir/classes.jar" "target/androidx/$name.jar"; continue ;;
        */monitor-*|*/espresso-*) unzip -qo "$dir/classes.jar" -d target/test-classes; continue ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
