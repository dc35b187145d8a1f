#!/bin/bash
# Called by Maven (antrun) with: main|test <basedir> <build dir>
#  main: unzip classes.jar of every AAR copied to target/aar/main into target/classes,
#        then compile app + library resources and the app's assets with aapt: R.java (app and library
#        packages) and resources.ap_.
#  test: unzip test-scope AARs' classes into target/test-classes and write Robolectric's test_config.properties.
set -euo pipefail
what=$1; base=$2; out=$3
classes=$out/classes; [ "$what" = test ] && classes=$out/test-classes
mkdir -p "$classes"
shopt -s nullglob
for aar in "$out"/aar/$what/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
done
rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/META-INF/versions"
if [ "$what" = main ]; then   # a stand-in in stubs/ replaces the library's class of the same name
  for f in $(find "$base/stubs" -name '*.java' -o -name '*.kt'); do
    pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1); n=$(basename "${f%.*}")
    rm -f "$classes/${pkg//.//}/$n.class" "$classes/${pkg//.//}/$n\$"*.class
  done
fi
if [ "$what" = main ]; then
  gen=$out/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
  res=(); pkgs=()
  for d in "$out"/aar/main/*/; do
    [ -s "$d/R.txt" ] || continue                        # library without resources: no R class needed
    [ -d "$d/res" ] && python3 "$base/tools/aar-res-fix.py" "$d/res"   # aapt v1 vs aapt2-era resources
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  pkgs+=(com.bravovex.kodis.virtualcardlib)   # its Kotlin code uses R unqualified: one R, the app's ids
  extra=$(IFS=:; echo "${pkgs[*]}")
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
  set +x
  # android:lStar (API 31) had to go; androidx.core's ColorStateListInflaterCompat still reads
  # R.styleable.ColorStateListItem_android_lStar (NoSuchFieldError): alias it to the library's own lStar
  find "$gen" -name R.java -exec perl -0pi -e 's/^( *)public static final int ColorStateListItem_lStar = (\d+);\n/$&$1public static final int ColorStateListItem_android_lStar = $2;\n/m unless /ColorStateListItem_android_lStar/' {} +
else
  mkdir -p "$classes/com/android/tools"
  cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=cz.privelor.app
PROPS
fi
