#!/usr/bin/env bash
# Run by the pom in generate-sources: puts each AAR's classes into target/classes (Robolectric's
# test-only AARs into target/test-classes), unpacks the PullToRefresh apklib's sources, and runs
# Debian's aapt over the app's res, the libraries' res and the assets, writing R sources and a resources apk.
set -euo pipefail
aars=$1 target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android; rm -rf "$work"; mkdir -p "$work" "$target/classes" "$target/test-classes"
res_args=() packages=()
for f in "$aars"/*.aar "$aars"/*.apklib; do
  [ -e "$f" ] || continue
  name=$(basename "$f"); name=${name%.*}; dir=$work/$name
  mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
  case $name in
    androidx.test.*) dest=$target/test-classes ;;
    *) dest=$target/classes ;;
  esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$dest" -x "META-INF/*" || [ $? -eq 11 ]; fi
  if [ -d "$dir/src" ]; then
    rm -rf "$target/generated-sources/pulltorefresh"; mkdir -p "$target/generated-sources/pulltorefresh"
    cp -r "$dir/src/." "$target/generated-sources/pulltorefresh/"
    # PullToRefresh 2.1.1 only shows the header on setRefreshing(); the library's later source, which the app's
    # callers expect (ShopCarFragment.onResume, ManagerAddressAdapter, ZHShopFragment), also calls the refresh
    # listener then, as a pull does. Give 2.1.1 that call.
    sed -i 's/^\(\t\t\tsetState(State.MANUAL_REFRESHING, doScroll);\)$/\1 if (null != mOnRefreshListener) mOnRefreshListener.onRefresh(this); else if (null != mOnRefreshListener2 \&\& mCurrentMode == Mode.PULL_FROM_END) mOnRefreshListener2.onPullUpToRefresh(this); else if (null != mOnRefreshListener2) mOnRefreshListener2.onPullDownToRefresh(this);/' \
      "$target/generated-sources/pulltorefresh/com/handmark/pulltorefresh/library/PullToRefreshBase.java"
  fi
  case $name in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
gen=$target/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# The app's own com.weldabex.qdjy.Manifest holds the custom permission that aapt would generate too.
rm -f "$gen/com/weldabex/qdjy/Manifest.java"
