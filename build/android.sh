#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the class path and lets Debian's aapt build every R class and
# the resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
    exit 1
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
res_args=()
packages=()
while IFS= read -r aar; do
    dir="$target/aar/${aar#$target/aars/}"
    dir="${dir%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # androidx.test's monitor comes with Robolectric and belongs to the tests alone.
    case "$aar" in */androidx/test/*) classes="$target/test-classes" ;; *) classes="$target/classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$classes" = "$target/classes" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < <(find "$target/aars" -name '*.aar' | sort)
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
        -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
        -J "$target/generated-sources/aapt" -F "$target/resources.ap_" 2>&1); then
    echo "$out" >&2
    exit 1
fi
