#!/usr/bin/env bash
# The program's start: runs the launcher activity under Robolectric against the stand-in servers,
# prints the view tree and writes a PNG of the screen.
# Usage: scripts/preview.sh [out.png] [--location "lat,lon,city,country"] [--extra name=intValue]
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/preview.png; location=""; extra=""
while [ $# -gt 0 ]; do
  case "$1" in
    --location) location=$2; shift 2 ;;
    --extra) extra=$2; shift 2 ;;
    *) out=$1; shift ;;
  esac
done
mvn -q -B -ntp test-compile exec:exec@preview -Dpreview.out="$(realpath -m "$out")" \
  -Dpreview.location="$location" -Dpreview.extra="$extra"
