#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven can't put an aar on a classpath, so each aar copied to
# target/aar (target/test-aar for the tests) is unpacked and its classes.jar unzipped into the
# classes folder. Debian's aapt then makes R (with the libraries' own R classes) and the
# resource package that Robolectric reads, from src/main/res and each aar's res/.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar-unpacked
mkdir -p target/aar-unpacked target/classes target/test-classes target/generated-sources/r
res=()
packages=()
for kind in aar test-aar; do
    classes=target/classes
    [ "$kind" = test-aar ] && classes=target/test-classes
    for aar in target/"$kind"/*.aar; do
        dir=target/aar-unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
        if [ "$kind" = aar ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
