#!/usr/bin/env bash
# Builds the project and runs its tests (Robolectric for Android SDK 35 needs a JDK of 21 or later).
set -euo pipefail
cd "$(dirname "$0")/.."
for jdk in /usr/lib/jvm/temurin-*-jdk-*; do [ -x "$jdk/bin/java" ] && export JAVA_HOME=$jdk; done
mvn -B --no-transfer-progress test "$@"
