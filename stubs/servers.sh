#!/bin/bash
# Starts and stops the servers the app talks to, all on 127.0.0.1, after installing what is missing:
# PostgreSQL from Debian with the real parse-server from npm (seeded from parse-server/seed.json),
# and the lottery feed stand-in (feed/LotteryFeed.java over feed/draws.txt).
# Usage: stubs/servers.sh start | stop | run COMMAND...   (run: start, COMMAND, stop; exits as COMMAND)
set -euo pipefail
cd "$(dirname "$0")"; HERE=$PWD
RUN=/tmp/lottery-servers; PG_PORT=5433; PARSE_PORT=1337; FEED_PORT=8101
APP_ID=lotteryapp; MASTER_KEY=lotteryapp-local-master; PARSE_URL=http://127.0.0.1:$PARSE_PORT/parse

install() {
  local need=()
  command -v aapt >/dev/null || need+=(aapt)
  [ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
  command -v unzip >/dev/null || need+=(unzip)
  command -v curl >/dev/null || need+=(curl)
  command -v mvn >/dev/null || need+=(maven)
  command -v node >/dev/null || need+=(nodejs npm)
  ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1 || need+=(postgresql)
  if [ ${#need[@]} -gt 0 ]; then apt-get update -qq && apt-get install -y -qq "${need[@]}" >/dev/null; fi
  [ -d parse-server/node_modules/parse-server ] || (cd parse-server && npm ci --no-audit --no-fund --loglevel=error)
}

wait_for() { # URL
  for _ in $(seq 120); do curl -sf -o /dev/null "$1" && return 0; sleep 0.5; done
  echo "servers.sh: $1 did not answer" >&2; return 1
}

start() {
  stop
  install
  PG=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
  mkdir -p "$RUN"; chmod 755 "$RUN"; mkdir -p "$RUN/pg"; chown postgres "$RUN/pg"
  runuser -u postgres -- "$PG/initdb" -D "$RUN/pg" -U postgres --auth=trust -E UTF8 >/dev/null
  runuser -u postgres -- "$PG/pg_ctl" -D "$RUN/pg" -l "$RUN/pg/server.log" -w \
    -o "-c listen_addresses=127.0.0.1 -c port=$PG_PORT -c unix_socket_directories=$RUN/pg" start >/dev/null
  runuser -u postgres -- "$PG/createdb" -h 127.0.0.1 -p $PG_PORT -U postgres parse
  PARSE_SERVER_LOGS_FOLDER="$RUN/parse-logs" nohup node parse-server/node_modules/parse-server/bin/parse-server --appId $APP_ID --masterKey $MASTER_KEY \
    --databaseURI postgres://postgres@127.0.0.1:$PG_PORT/parse --serverURL $PARSE_URL --host 127.0.0.1 \
    --port $PARSE_PORT >"$RUN/parse.log" 2>&1 & echo $! >"$RUN/parse.pid"
  nohup java feed/LotteryFeed.java feed/draws.txt $FEED_PORT >"$RUN/feed.log" 2>&1 & echo $! >"$RUN/feed.pid"
  wait_for $PARSE_URL/health
  node parse-server/seed.js $PARSE_URL $APP_ID $MASTER_KEY
  wait_for "http://127.0.0.1:$FEED_PORT/listing?state="
}

stop() {
  for p in parse feed; do
    [ -f "$RUN/$p.pid" ] && { kill "$(cat "$RUN/$p.pid")" 2>/dev/null || true; rm -f "$RUN/$p.pid"; }
  done
  if [ -f "$RUN/pg/postmaster.pid" ]; then
    runuser -u postgres -- "$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)/pg_ctl" -D "$RUN/pg" -m fast -w stop >/dev/null || true
  fi
  rm -rf "$RUN"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  run) shift; start; trap stop EXIT; cd "$HERE/.."; "$@" ;;
  *) echo "usage: $0 start|stop|run COMMAND..." >&2; exit 2 ;;
esac
