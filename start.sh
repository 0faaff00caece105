#!/usr/bin/env bash
# Starts the app on Robolectric, this app's host here, and prints what the screen shows or where it stops.
#   bash start.sh [Activity] [--es KEY VALUE]... [--db FILE]
# With no activity, the launcher's (MainActivity); --es passes string extras as "am start --es" does;
# --db names the JSON file that the Realtime Database stand-in serves.
set -euo pipefail
cd "$(dirname "$0")"
db=()
args=()
while [ $# -gt 0 ]; do
  if [ "$1" = --db ] && [ $# -gt 1 ]; then db=(--db "$(realpath "$2")"); shift 2; else args+=("$1"); shift; fi
done
if ! build=$(mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt 2>&1); then
  echo "$build"
  exit 1
fi
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  com.galbera.app.Start "${args[@]}" "${db[@]}"
