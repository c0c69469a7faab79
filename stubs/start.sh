#!/bin/bash
# Start command of the stand-in for Amazon's sites: setup (as root), the stand-in, the mail sink, then
# MainTool in stubs/run/work, which holds the C:/Users/<user>/ folders the tools write to. A display
# is made with Xvfb when there is none. Everything started here stops when MainTool ends.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
bash stubs/setup.sh
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=stubs/run/classpath
CP=$ROOT/target/classes:$ROOT/target/test-classes:$(cat stubs/run/classpath)
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -cp "$CP" -Dstandin.dir="$ROOT/stubs" standin.StandIn &
python3 -W ignore -m smtpd -n -c DebuggingServer 127.0.0.1:2525 &
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do sleep 0.5; done
USERDIR="stubs/run/work/C:/Users/$(id -un)"
mkdir -p "$USERDIR/AppData/Local/Temp" "$USERDIR/Desktop/Buyer" "$USERDIR/Desktop/SelveTia"
LOGIN="$USERDIR/AppData/Local/Temp/fbvdvrw54ff4434g.txt"
# The first time, the login file gets the stand-in's account ([account] of stubs/amazon.data).
[ -s "$LOGIN" ] || awk -F' *[|] *' '/^\[account\]/ { getline; getline; print $1; print $2 }' stubs/amazon.data > "$LOGIN"
X=(); [ -n "${DISPLAY:-}" ] || X=(xvfb-run -a -s "-screen 0 1280x1024x24")
cd stubs/run/work
"${X[@]}" java -cp "$CP" -Dwebdriver.chrome.driver="$ROOT/stubs/chromedriver" \
  -Djavax.net.ssl.trustStore="$ROOT/stubs/run/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -Dmail.smtp.host=127.0.0.1 -Dmail.smtp.port=2525 -Dcrash.report.to=crash@localhost com.main.ui.MainTool
