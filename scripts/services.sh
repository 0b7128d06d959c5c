#!/usr/bin/env bash
# Starts what the program needs on this machine: MariaDB (installed from Debian's mariadb-server
# where it is missing) with the database and user that src/main/resources/application.yml names,
# and the stand-ins in stubs/ on the ports it names, started anew so that they hold no earlier scans.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS eltavel_sdk;
  CREATE USER IF NOT EXISTS 'eltavel'@'localhost' IDENTIFIED BY 'eltavel';
  GRANT ALL ON eltavel_sdk.* TO 'eltavel'@'localhost';"

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for stub in "syt_server.py 8011" "outpatient_service.py 8012"; do
  set -- $stub
  pkill -f "stubs/$1" && while up "$2"; do sleep 0.1; done
  nohup python3 "stubs/$1" "$2" >"/tmp/$1.log" 2>&1 &
  for _ in $(seq 50); do up "$2" && break; sleep 0.2; done
  up "$2" || { cat "/tmp/$1.log"; exit 1; }
done
