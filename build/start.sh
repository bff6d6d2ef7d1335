#!/usr/bin/env bash
# README's start command: builds the app, then runs it in its host, Robolectric, beside the backend
# stand-in, taking a user's steps from standard input (see src/test/java/com/lanvedex/host/HostSession.kt).
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-target}   # the build directory (pom.xml's build.dir)
LOG=$B/start-build.log
mkdir -p "$B"
if ! mvn -q test-compile -Dbuild.dir="$B" < /dev/null > "$LOG" 2>&1 || ! mvn -q dependency:build-classpath -Dbuild.dir="$B" -Dmdep.includeScope=test \
    -Dmdep.outputFile="$B/test-classpath.txt" < /dev/null >> "$LOG" 2>&1; then
  cat "$LOG" >&2
  exit 1
fi
REPO=$(mvn -q -B -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout < /dev/null | sed 's/\x1b\[[0-9;]*m//g')
exec java -Djava.awt.headless=true -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$REPO" \
  -cp "$B/test-classes:$B/classes:$(cat "$B/test-classpath.txt")" com.lanvedex.host.HostSession
