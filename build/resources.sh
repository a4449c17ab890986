#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: R.java for the manifest's package and com.lanleza
# into the build's sources, and the resource APK that Robolectric loads (its test_config.properties).
# Usage: resources.sh TARGET_DIR SOURCES_DIR
set -euo pipefail
target=$1
sources=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages com.lanleza \
    -J "$sources" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.player.music.mp3
PROPS
