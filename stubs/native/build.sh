#!/usr/bin/env bash
# Builds the stand-ins for the camera's native libraries into target/native/lib<name>.so with the
# machine's gcc and the JDK's JNI headers (x86 or Arm alike). Run from the project root (Maven's
# generate-sources runs it through tools/android-prepare.sh).
set -euo pipefail
cd "$(dirname "$0")/../.."
SRC=stubs/native
OUT=target/native
JAVA_HOME=${JAVA_HOME:-}
[ -f "$JAVA_HOME/include/jni.h" ] || JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $OUT/gen
# the command classes whose native call() the device library serves
names=$(grep -l 'native int call' src/main/java/com/velravik/sdk/device/service/cmd/*.java \
    | xargs -n1 basename | sed 's/\.java$//' | sed 's/.*/"&",/' | tr -d '\n')
echo "#define CMD_NAMES $names" > $OUT/gen/cmds.h.new
cmp -s $OUT/gen/cmds.h.new $OUT/gen/cmds.h 2>/dev/null || mv $OUT/gen/cmds.h.new $OUT/gen/cmds.h
rm -f $OUT/gen/cmds.h.new
build() { # name sources...
    local lib=$OUT/lib$1.so; shift
    local newer=0
    for f in "$@" $SRC/standin.h $OUT/gen/cmds.h; do [ "$f" -nt "$lib" ] && newer=1; done
    [ -f "$lib" ] && [ $newer = 0 ] && return 0
    gcc -O2 -fPIC -shared -Wall -Wno-unused-parameter -Wno-unused-function -Wno-format-truncation \
        -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -I$SRC -I$OUT/gen \
        -o "$lib" "$@" -lpthread -lm
}
build velravik_sdk_device $SRC/velravik_sdk_device.c
build decoder $SRC/decoder.c $SRC/recorder.c
build mp4recorder $SRC/mp4recorder.c $SRC/recorder.c
build VelravikPush $SRC/push.c
build VelravikAirLink $SRC/airlink.c
build VelravikSmartLink $SRC/smartlink.c
build VelravikEucVideo $SRC/eucvideo.c
build fisheye $SRC/render.c
build BrinovioRender $SRC/render.c
build webrtc_apm $SRC/webrtc_apm.c
