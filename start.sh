#!/usr/bin/env bash
# Starts the app: the RabbitMQ broker and the game-server stand-in, then the app under Robolectric from
# its launcher activity to the home screen (StartRun), printing each screen; PNGs in target/screens.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/broker.sh
mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
