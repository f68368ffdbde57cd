#!/usr/bin/env bash
# Starts the app as a user would, with Robolectric as its host: builds it, starts the back-end
# stand-in (stubs/) on loopback, launches WelcomeActivity, lets it hand over to MainActivity and
# prints what the main screen shows. The back end is stopped afterwards.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${AHA_PORT:-8089}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" com.zenrivo.aha.stub.BackendServer "$port" &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=StartTest -DargLine="-Drobolectric.usePreinstrumentedJars=false -Daha.base.url=http://127.0.0.1:$port/"
