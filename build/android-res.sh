#!/usr/bin/env bash
# Does what the Android Gradle plugin would do before javac, with Debian's aapt: unpacks each AAR
# that Maven copied to target/aars, puts its classes on the class path (target/classes), and makes
# R for the app and for every library package from src/main/res and the libraries' res/ folders,
# plus the resource APK that Robolectric reads (target/resources.ap_).
# Usage (run by Maven from the project's folder): build/android-res.sh FRAMEWORK_RES_APK
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=target
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if [ ! -e "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        if [ -d "$dir/res" ]; then
            # aapt (v1) reads three things differently from the aapt2 that built these AARs.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                 s/(<declare-styleable\b.*?<\/declare-styleable>)/my $b = $1; $b =~ s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g; $b =~ s{<attr name="(android:[^"]*)" format="[^"]*"}{<attr name="$1"}g; $b/gse' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
        touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

stamp=$target/resources.ap_
if [ -e "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$aars" -newer "$stamp" -print -quit)" ]; then
    exit 0
fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$stamp" --extra-packages "$extra"
