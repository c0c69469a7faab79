#!/bin/bash
# Setup for the stand-in for Amazon's sites (stubs/): run as root, any number of times.
# Installs Chromium, its driver and Xvfb, makes a CA and a server certificate for the three
# Amazon host names (in stubs/run/, never committed), maps the names to 127.0.0.1, and makes
# Chrome (policy file) and Java (PKCS12 trust store) trust the CA.
set -euo pipefail
cd "$(dirname "$0")"
HOSTS="www.amazon.com sellercentral.amazon.com catalog.amazon.com"
PKGS="chromium chromium-driver xvfb xauth"
dpkg -s $PKGS >/dev/null 2>&1 || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $PKGS; }
mkdir -p run && cd run
if [ ! -f server.p12 ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=Stand-in CA" \
    -addext basicConstraints=critical,CA:TRUE -addext keyUsage=critical,keyCertSign,cRLSign \
    -keyout ca.key -out ca.pem 2>/dev/null
  openssl req -newkey rsa:2048 -nodes -subj "/CN=www.amazon.com" -keyout server.key -out server.csr 2>/dev/null
  printf 'subjectAltName=%s\nextendedKeyUsage=serverAuth\n' "$(echo $HOSTS | sed 's/[^ ]*/DNS:&/g; s/ /,/g')" > server.ext
  openssl x509 -req -in server.csr -CA ca.pem -CAkey ca.key -CAcreateserial -days 3650 -extfile server.ext -out server.pem 2>/dev/null
  rm -f truststore.p12
  keytool -importcert -noprompt -alias standin-ca -file ca.pem -keystore truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null
  openssl pkcs12 -export -in server.pem -inkey server.key -certfile ca.pem -name server -passout pass:changeit -out server.p12
fi
grep -q "sellercentral.amazon.com" /etc/hosts || echo "127.0.0.1 $HOSTS" >> /etc/hosts
mkdir -p /etc/chromium/policies/managed
printf '{"CACertificates": ["%s"]}\n' "$(openssl x509 -in ca.pem -outform DER | base64 -w0)" \
  > /etc/chromium/policies/managed/standin.json
chmod 755 ../chromedriver ../bin/java
