#!/usr/bin/env bash
# README's start command: builds the app, then runs it in its host, Robolectric, beside the backend
# stand-in, taking a user's steps from standard input (see src/test/java/com/lanvedex/host/HostSession.kt).
set -euo pipefail
cd "$(dirname "$0")/.."
LOG=target/start-build.log
mkdir -p target
if ! mvn -q test-compile < /dev/null > "$LOG" 2>&1 || ! mvn -q dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/test-classpath.txt < /dev/null >> "$LOG" 2>&1; then
  cat "$LOG" >&2
  exit 1
fi
REPO=$(mvn -q -B -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout < /dev/null | sed 's/\x1b\[[0-9;]*m//g')
exec java -Djava.awt.headless=true -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$REPO" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.lanvedex.host.HostSession
