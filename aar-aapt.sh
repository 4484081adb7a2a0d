#!/usr/bin/env bash
# AARs (Fresco's POMs name theirs as jars) into target/classes; aapt: R.java and target/resources.ap_.
set -euo pipefail
t=target a=target/aar
rm -rf "$a" "$t/r"; mkdir -p "$a" "$t/classes" "$t/r"
IFS=: read -r -a files < "$t/aars.txt" || true
for m in fresco fbcore drawee imagepipeline imagepipeline-base memory-type-java nativeimagetranscoder soloader ui-common middleware; do
  f=~/.m2/repository/com/facebook/fresco/$m/3.1.3/$m-3.1.3.aar files+=("$f")
  [ -f "$f" ] || mvn -q dependency:get -Dartifact=com.facebook.fresco:$m:3.1.3:aar -Dtransitive=false
done
res=(-S src/main/res) pkgs=()
for f in "${files[@]}"; do
  d=$a/$(basename "$f" .aar)
  unzip -q -o "$f" classes.jar 'libs/*.jar' AndroidManifest.xml 'res/*' -d "$d" || [ $? -eq 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  unzip -p "$d/classes.jar" | grep -a "${p//.//}/R\\$" > /dev/null && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r" -F "$t/resources.ap_"
