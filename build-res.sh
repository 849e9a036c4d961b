#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks each AAR dependency (classes into target/classes, res kept
# per AAR; the test-scope AARs' classes into target/test-classes), fixes the AAR resources for Debian's aapt v1, and makes R.java and target/resources.ap_.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
S=''; P=''
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar)
  unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
mkdir -p $T/test-classes
for f in $T/test-aars/*.aar; do unzip -p $f classes.jar > $T/test-aar.jar; unzip -qo $T/test-aar.jar -d $T/test-classes; done
rm -f $T/test-aar.jar
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages ${P#:}
