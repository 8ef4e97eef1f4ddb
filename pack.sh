# Packs target/app.apk at R.java's ids, unpacks the androidx.test monitor AAR for the tests; $1: the Maven repository.
set -e
mkdir -p target/ids/values
awk 'BEGIN { print "<resources>" } / class [a-z]+ \{/ { t = $5 } / int / { n = $4; if (t == "style") gsub("_", ".", n)
  printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6 } END { print "</resources>" }' \
  src/main/java/com/evriro/dailydevotion/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S target/ids -S src/main/res -F target/app.apk \
  -I "$1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar"
cd target && jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar && cd test-classes && jar xf ../classes.jar
