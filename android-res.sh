set -e
cd target
m=$PWD/../src/main/AndroidManifest.xml
t=classes/com/android/tools
mkdir -p gen $t
for a in dependency/*.aar;do
d=${a%.aar}
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d classes
[ -d $d/res ]&&S+=" -S $d/res"
P+=:`grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml`
done
aapt p -fm --auto-add-overlay -M $m -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res$S --extra-packages $P -J gen -F app.ap_
javac --release 8 -d classes `find gen -name '*.java'`
echo "android_merged_manifest=$m
android_resource_apk=$PWD/app.ap_">$t/test_config.properties
