#!/usr/bin/env bash
# Starts Debian's rabbitmq-server (the real broker the app's live challenges use) unless it already
# answers; the game-server stand-in hands its address (127.0.0.1:5672, guest/guest) to the app.
set -euo pipefail
if ! rabbitmqctl -q await_startup >/dev/null 2>&1; then
  rabbitmq-server -detached
  for _ in $(seq 60); do
    sleep 1
    if rabbitmqctl -q await_startup >/dev/null 2>&1; then exit 0; fi
  done
  echo "rabbitmq-server did not start" >&2
  exit 1
fi
