#!/usr/bin/env bash
# The start.  ./start.sh         the server stand-in and the app's launcher screen under Robolectric (the host),
#                                taking a person's actions from standard input (README)
#             ./start.sh server  the server stand-in alone on port 8080, taking driver commands from standard input
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
CP=target/test-classes:target/classes:$(cat target/classpath.txt)
if [ "$1" = server ]; then exec java -cp "$CP" trunkbox.server.TrunkboxServer 8080; fi
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$CP" org.junit.runner.JUnitCore com.veldeza.trunkbox.StartHost
