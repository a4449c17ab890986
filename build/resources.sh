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
# glance-appwidget's resources are linked whole: its widgets are RemoteViews of its own layouts.
glance=$(ls -d "$target"/aar/androidx.glance.glance-appwidget-*)
rm -rf "$target/glance-res" && mkdir -p "$target/glance-res/values"
find "$glance/res" -mindepth 1 -maxdepth 1 -type d ! -name values -exec cp -r {} "$target/glance-res/" \;
sed -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$glance/res/values/values.xml" > "$target/glance-res/values/values.xml"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$target/lib-res" -S "$target/glance-res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "com.lanleza:$packages" \
    -J "$sources" -F "$target/resources.ap_"
# Library code may name resources that are not linked (layouts, styleables): their R fields are
# added from each library's R.txt, so the classes load; such a resource is not in the APK.
python3 - "$target/aar" "$sources" <<'PY'
import glob, os, re, sys
aar, sources = sys.argv[1], sys.argv[2]
symbols = {}
for lib in sorted(glob.glob(aar + '/*/')):
    try:
        package = re.search(r'package="([^"]+)"', open(lib + 'AndroidManifest.xml').read()).group(1)
        lines = open(lib + 'R.txt').read().splitlines()
    except (OSError, AttributeError):
        continue
    for line in lines:
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols.setdefault(package, {}).setdefault(parts[1], {}).setdefault(parts[2], (parts[0], parts[3]))
for package, types in symbols.items():
    path = os.path.join(sources, *package.split('.'), 'R.java')
    if not os.path.exists(path):
        continue
    code = open(path).read()
    for kind, fields in types.items():
        block = re.search(r'public static final class %s \{(.*?)\n    \}' % kind, code, re.S)
        have = set(re.findall(r' (\w+) ?=', block.group(1))) if block else set()
        extra = ''.join('        public static final %s %s=%s;\n' % (t, n, v.replace('{ ', '{').replace(' }', '}'))
                        for n, (t, v) in fields.items() if n not in have)
        if not extra:
            continue
        if block:
            code = code[:block.end(1)] + '\n' + extra.rstrip('\n') + code[block.end(1):]
        else:
            code = code.rstrip().rstrip('}') + '    public static final class %s {\n%s    }\n}\n' % (kind, extra)
    open(path, 'w').write(code)
PY
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.player.music.mp3
PROPS
