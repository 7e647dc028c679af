#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself, run by maven-antrun-plugin in 'initialize':
#  0. gather the sources (src/main/java + stubs/ less build-excludes.txt) into target/src
#  1. unpack every AAR that maven-dependency-plugin copied to target/aars/{main,test}
#     (classes.jar + libs/*.jar -> target/classes or target/test-classes; res/, manifest, R.txt -> target/aar/<name>/)
#  2. aapt (v1) over src/main/res plus every main AAR's res/ -> resource apk for Robolectric (target/app.ap_),
#     R classes for the app package and every AAR package, compiled into target/classes
#  3. com/android/tools/test_config.properties for Robolectric -> target/test-classes
# needs: aapt (Debian package 'aapt'), unzip, perl, awk, javac
# usage: android-res.sh <basedir> <target-dir> <framework resources for aapt -I>
set -euo pipefail
base=$1 target=$2 framework=$3
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install -y aapt)" >&2; exit 1; }

# 0. sources: src/main/java and stubs/ into target/src, less the files that build-excludes.txt lists
#    (first-commit files that don't compile yet, and the hand-kept R and Room classes that the build generates)
rm -rf "$target/src"; mkdir -p "$target/src"
cp -r "$base/src/main/java/." "$target/src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$target/src/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build-excludes.txt" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$target/src/$f"; fi
done

# 1. unpack
rm -rf "$target/aar" "$target/aar-fix"; mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
unpack() { # <aar> <classes-dir>
  local aar=$1 out=$target/aar/$(basename "$1" .aar) rc=0
  mkdir -p "$out"
  unzip -qq -o "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$out" 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res.sh: cannot unpack $aar" >&2; return 1; }  # 11: some names absent
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  return 0
}
for aar in "$target"/aars/main/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/test-classes"; done

# aapt v1 rejects some things that aapt2 accepts and newer AARs' values*.xml contain: the <id> tag,
# a <dimen> holding a fraction (30%), a framework attr given a format inside a declare-styleable
# (constraintlayout 2.1.x), the same attr twice in one declare-styleable. Rewrite or drop those lines.
find "$target/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -i -ne '
  s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;
  s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]+"[^>]*/>)}{$1$2};
  s{(<attr\b[^>]*\bname="android:[^"]+")\s+format="[^"]*"}{$1};
  if (/<declare-styleable\b/) { %seen = () }
  if (/^\s*<attr\b[^>]*\bname="([^"]+)"[^>]*\/>\s*$/) { next if $seen{$1}++ }
  print;'
# Debian's framework-res (API 29) lacks newer framework attrs and values: keep API 29's resources
# only, and make android:lStar (API 31, read by androidx.core) a local attr, defined by the next step.
find "$target/aar" -depth -type d -path '*/res/*' -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
find "$target/aar" -path '*/res/*' -name '*.xml' -exec perl -i -pe 's/android:lStar/android_lStar/g' {} +
# An attr that AARs only name inside declare-styleables, never with a format, is valid for aapt2 but
# unknown to aapt v1 (SmartRefreshLayout's srlAccentColor): define each such attr, with any format.
mkdir -p "$target/aar-fix/res/values"
find "$target/aar" -path '*/res/values*' -name '*.xml' -print0 | perl -0777 -ne '
  BEGIN { local $/ = "\0"; @ARGV = map { s/\0$//r } <STDIN> }
  s/<!--.*?-->//gs;
  while (/<declare-styleable\b[^>]*>(.*?)<\/declare-styleable>/gs) { my $b = $1;
    while ($b =~ /(<attr\b[^>]*>)/g) { my $t = $1; next unless $t =~ /\bname="([^":]+)"/; my $n = $1;
      if ($t =~ /\bformat=/ || $t !~ m{/>$}) { $def{$n} = 1 } else { $ref{$n} = 1 } } }
  s/<declare-styleable\b.*?<\/declare-styleable>//gs;
  $def{$1} = 1 while /<attr\b[^>]*\bname="([^":]+)"/g;
  END { print qq(<?xml version="1.0" encoding="utf-8"?>\n<resources>\n);
        print qq(  <attr name="$_" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n)
          for sort grep { !$def{$_} } keys %ref;
        print "</resources>\n" }' > "$target/aar-fix/res/values/undeclared-attrs.xml"

# aapt v1 also cannot resolve a forward reference to an id declared later in a layout ("@id/x" before "@+id/x")
find "$target/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -i -pe 's{="\@id/}{="\@+id/}g'

# 2. aapt: app res first (the first -S wins), then the main AARs' res. aapt writes the app's R.java and
#    the full symbol table (R.txt); each AAR then gets an R class holding only the symbols of its own
#    R.txt, with the app's ids (as the Android Gradle plugin does). All R classes are compiled here
#    into target/classes, so kapt, kotlinc and javac see them as classes and never parse them.
res_args=(); libs=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
for aar in "$target"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  dir=$target/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] && libs+=("$dir")
done
res_args+=(-S "$target/aar-fix/res")
assets_args=(); [ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch -M "$manifest" -I "$framework" \
  "${res_args[@]}" "${assets_args[@]}" -J "$gen" --output-text-symbols "$gen" -F "$target/app.ap_"
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -n1 | cut -d'"' -f2)
for dir in "${libs[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)
  [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] && continue
  out=$gen/${pkg//.//}/R.java
  [ -f "$out" ] && continue   # two AARs with one package: the first one's R wins
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      if (!($2 in body)) order[n++] = $2
      if ($1 == "int[]") { v = substr($0, index($0, "{")); body[$2] = body[$2] "    public static final int[] " $3 " = " v ";\n" }
      else body[$2] = body[$2] "    public static final int " $3 " = " $4 ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$dir/R.txt" "$gen/R.txt" > "$out"
done
# the base package's code imports its own R (com.renrivan.tallflix.base.R): the app's symbols under that name
mkdir -p "$gen/com/renrivan/tallflix/base"
sed 's/^package com\.renrivan\.tallflix;/package com.renrivan.tallflix.base;/' "$gen/com/renrivan/tallflix/R.java" > "$gen/com/renrivan/tallflix/base/R.java"
find "$gen" -name R.java > "$target/r-sources.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" --release 17 -nowarn -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"

# 3. Robolectric's binary-resources configuration
props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=$app_pkg
PROPS
