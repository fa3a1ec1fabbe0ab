#!/bin/bash
# Links the app's resources with every AAR's res/ using Debian's aapt2, for Robolectric (target/aapt/resources.ap_ and the text
# manifest) and for javac (R classes, written by rclasses.py from the linked ids).
# Usage: aapt2.sh <module target dir> <project root>
set -e
T=$1; ROOT=$2
FW=/usr/share/android-framework-res/framework-res.apk
AAR=$ROOT/libs/target/aar
mkdir -p $T/aapt/flat $T/aapt/java
rm -f $T/aapt/flat/*.zip
ARGS=()
for d in $AAR/*/; do
  n=$(basename $d)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    [ $T/aapt/flat/lib-$n.zip -nt $d/res ] 2>/dev/null || aapt2 compile --dir $d/res -o $T/aapt/flat/lib-$n.zip
    ARGS+=(-R $T/aapt/flat/lib-$n.zip)
  fi
done
aapt2 compile --dir $ROOT/src/main/res -o $T/aapt/flat/app.zip
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $ROOT/src/main/AndroidManifest.xml | head -1)
rm -rf $T/aapt/java && mkdir -p $T/aapt/java
sed -e "/^#/d" -e "s/^[^:]*:/$PKG:/" $ROOT/app/stable-ids.txt > $T/aapt/stable-ids.txt
aapt2 link -o $T/aapt/resources.ap_ -I $FW --manifest $ROOT/src/main/AndroidManifest.xml --auto-add-overlay \
  "${ARGS[@]}" -R $T/aapt/flat/app.zip --java $T/aapt/java --emit-ids $T/aapt/ids.txt \
  --stable-ids $T/aapt/stable-ids.txt --min-sdk-version 21 --target-sdk-version 34 --version-code 217 --version-name 6.3.1.113
cp $ROOT/src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml
python3 $ROOT/app/rclasses.py $T/aapt/java/$(echo $PKG | tr . /)/R.java $AAR $T/build-src $T/generated-sources/r
