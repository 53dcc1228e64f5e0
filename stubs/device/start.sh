#!/usr/bin/env bash
# The README's start command: builds the app and the stand-ins, then boots the app on the phone
# stand-in (stubs/device) against the local backend (stubs/server), reading commands from stdin.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/device-classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
  -cp "target/test-classes:target/classes:$(cat target/device-classpath.txt)" device.Phone
