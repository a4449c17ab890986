#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: R.java for the manifest's package, com.lanleza and
# every library package into the build's sources, and the resource APK that Robolectric loads (its
# test_config.properties). Debian's aapt cannot link the libraries' full resources (they use
# attributes newer than its framework), so their plain values (strings, ids, dimens, integers,
# bools, colours) are merged into one values file and linked with the app's: library code finds
# them under its own R class.
# Usage: resources.sh TARGET_DIR SOURCES_DIR
set -euo pipefail
target=$1
sources=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/lib-res/values"
packages=$(python3 - "$target/aar" "$target/lib-res/values/values.xml" <<'PY'
import glob, re, sys, xml.etree.ElementTree as ET
aar, out = sys.argv[1], sys.argv[2]
kept, seen, packages = [], set(), []
for lib in sorted(glob.glob(aar + '/*/')):
    try:
        packages.append(re.search(r'package="([^"]+)"', open(lib + 'AndroidManifest.xml').read()).group(1))
        root = ET.parse(lib + 'res/values/values.xml').getroot()
    except (OSError, AttributeError):
        continue
    for el in root:
        kind = el.get('type') if el.tag == 'item' else el.tag
        plain = kind in ('string', 'id', 'dimen', 'integer', 'bool', 'plurals') or \
            (kind == 'color' and (el.text or '').startswith('#'))
        if plain and (kind, el.get('name')) not in seen:
            seen.add((kind, el.get('name')))
            if el.tag == 'id':
                el = ET.Element('item', {'type': 'id', 'name': el.get('name')})
            el.tail = '\n'
            kept.append(ET.tostring(el, encoding='unicode'))
open(out, 'w').write('<resources>\n' + ''.join(kept) + '</resources>\n')
print(':'.join(p for p in dict.fromkeys(packages) if p != 'com.player.music.mp3'))
PY
)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$target/lib-res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "com.lanleza:$packages" \
    -J "$sources" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.player.music.mp3
PROPS
