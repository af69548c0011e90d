#!/usr/bin/env bash
# Starts the stand-in server (port 18090, stubs/standin.properties) and anticheat-center (port 8080).
set -e
cd "$(dirname "$0")/.."
scripts/services.sh
mvn -B -q -DskipTests package
JAR=target/anticheat-center-1.0.0.jar
java -cp "$JAR" -Dloader.main=cn.com.talrevex.standin.StandInServer \
  org.springframework.boot.loader.PropertiesLauncher 18090 stubs/standin.properties &
exec java -jar "$JAR" "$@"
