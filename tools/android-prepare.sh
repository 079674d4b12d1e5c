#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied into target/aar:
# puts each AAR's classes.jar into target/classes, and has Debian's aapt make R
# (for the app and every library package) and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null
        # this aapt reads ids only as <item type="id">
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
            -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
done

res_args=(-S src/main/res)
pkgs=com.hw.velravik.camera:com.velravik.cloud:com.velravik.local:com.velravik.sdk:com.velravik.ui:com.galvotra.view:butterknife:android.support.v7.recyclerview
for dir in $T/aar/*/; do
    # the old support library (28.0.0) gives classes only: its attrs clash with AndroidX's
    case "$dir" in *-28.0.0/) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r \
    --extra-packages "$pkgs" \
    -F $T/resources.ap_

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.huawei.ipc_honor
PROPS

# the stand-ins for the camera's native libraries, into target/native (surefire's java.library.path)
stubs/native/build.sh
