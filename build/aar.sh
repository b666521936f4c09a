#!/usr/bin/env bash
# Called by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# that the dependency plugin copied (aar/main for the app, aar/test for the tests, in the build
# folder given, target by default): its classes go to classes or test-classes there. Jetifier
# first moves the intro-slides library from the support library to androidx. Then aapt packs the
# app's resources over the libraries' into resources.ap_ and writes R for the app and each library.
set -euo pipefail
t=${1:-target}
if [ ! -f $t/aar/main/appintro-4.1.0.aar ]; then
  java -cp "$t/jetifier/*" build/Jetify.java $t/jetifier/appintro-4.1.0.aar $t/aar/main/appintro-4.1.0.aar
fi
res=() pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar) u=$t/aar/unpacked/$(basename "$aar" .aar)
    [ $scope = test ] && [ -f $t/aar/main/$name.aar ] && continue
    if [ ! -f $u/.done ]; then
      rm -rf $u; mkdir -p $u; unzip -qo "$aar" -d $u
      for jar in $u/classes.jar $u/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
      touch $u/.done
    fi
    if [ $scope = main ]; then
      [ -d $u/res ] && res+=(-S $u/res)
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $u/AndroidManifest.xml | head -1))
    fi
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
