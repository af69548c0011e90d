#!/usr/bin/env bash
# Builds anticheat-center and runs its tests against the local MariaDB, Redis and memcached.
set -e
cd "$(dirname "$0")/.."
scripts/services.sh
mvn -B -q test
