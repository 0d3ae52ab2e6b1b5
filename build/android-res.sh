#!/bin/bash
# Generates R with Debian's aapt from src/main/res and the AARs' res, puts the AARs' classes on the
# class path and writes Robolectric's test_config.properties. Args: project dir, build dir.
set -e
base="$1"
target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() {
    local aar="$1" dest="$2" dir="${1%.aar}"
    [ -d "$dir" ] && return 0
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] || return 0
    # aapt v1 fixups
    rm -rf "$dir"/res/*-v3[1-9]* "$dir"/res/*-v[4-9][0-9]*
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
}

for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

# ActionBarSherlock declares action-bar attributes that appcompat and material declare too, some with
# other formats (aapt: "already defined with incompatible format"): its own declarations of those are
# dropped and its styleables refer to appcompat's.
abs="$target/aar/actionbarsherlock/res/values/values.xml"
if [ -f "$abs" ]; then
    NAMES=$(cat "$target"/aar/{appcompat,material}/res/values/values.xml | perl -ne 'print "$1\n" while /<attr (?:format="[^"]*" )?name="([^":]+)"/g' | sort -u | paste -sd'|') \
    perl -0pi -e 'my $n = qr/$ENV{NAMES}/; my $a = qr{<attr name="($n)"(?: format="[^"]*")?\s*(?:/>|>.*?</attr>)}s;
        s{(<declare-styleable.*?</declare-styleable>)|$a}{ defined $1 ? ($1 =~ s#$a#<attr name="$1"/>#gr) : "" }gse' "$abs"
fi

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$fw" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
PROPS
