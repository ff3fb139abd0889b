#!/bin/bash
# Run by Maven (generate-sources): unzips the AARs, gathers the sources that are built into
# target/app-src (src/main/java less the files listed in build/not-built.txt, plus the library
# stand-ins of stubs/lib) and makes R and the resources apk with aapt.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aars"; classes="$target/classes"; testclasses="$target/test-aar-classes"
mkdir -p "$aars" "$classes" "$testclasses"

# 1. AARs: unzip each once; its classes.jar (and libs/*.jar) joins the class path
packages=(); resdirs=()
for kind in main test; do
  dir="$target/aar-files/$kind"; [ -d "$dir" ] || continue
  while IFS= read -r aar; do
    rel="${aar#$dir/}"; out="$aars/${rel%.aar}"
    if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"; unzip -qq -o "$aar" -d "$out"; touch "$out/.done"
    fi
    dest=$classes; [ $kind = test ] && dest=$testclasses
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]
    done
    if [ $kind = main ]; then
      [ -d "$out/res" ] && resdirs+=(-S "$out/res")
      if [ -s "$out/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
      fi
    fi
  done < <(find "$dir" -name '*.aar' | sort)
done

# 2. Sources: the files not yet built stay out
src="$target/app-src"; rm -rf "$src"; mkdir -p "$src"
cp -r "$base/src/main/java/." "$src/"
cp -r "$base/stubs/lib/." "$src/"
list="$base/build/not-built.txt"
if [ -f "$list" ]; then
  n=0
  while IFS= read -r f; do
    case "$f" in ''|'#'*) continue;; esac
    rm -f "$src/$f"; n=$((n+1))
  done < "$list"
  echo "[prepare] $n files of src/main/java are not built yet (build/not-built.txt)"
fi

# 3. Resources: R for the app and for each library, and the resources apk Robolectric loads
gen="$target/generated-sources/aapt"; rm -rf "$gen"; mkdir -p "$gen" "$target/aapt"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
packages+=(com.bigkoo.pickerview)  # stubs/res holds the picker stand-in's resources
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/aapt/resources.ap_" ${extra:+--extra-packages "$extra"}
