#!/usr/bin/env bash
# 构建步骤（pom.xml 在 generate-sources 时调用）：解开 aar，类放进 target/classes，
# 用 aapt 把 AndroidManifest.xml 与各资源编成 R.java 和 target/resources.ap_（Robolectric 读它）。
set -e
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
gen=$target/generated-sources/r
cd "$target"
rm -rf aar gen-all "$gen"
mkdir -p aar classes gen-all "$gen"
res=()
pkgs=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "../../$f")
    if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# 只在测试时用的 aar（如 androidx.test 的 monitor）：类放进 target/test-classes
mkdir -p test-classes
for f in aars-test/*.aar; do
    if [ ! -f "aars/$(basename "$f")" ]; then
        d=aar/test-$(basename "$f" .aar)
        mkdir -p "$d"
        (cd "$d" && jar xf "../../$f")
        if [ -f "$d/classes.jar" ]; then (cd test-classes && jar xf "../$d/classes.jar"); fi
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J gen-all -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
# aapt 还会写出 Manifest.java，项目已有自己的 Manifest.java，只取 R.java
(cd gen-all && find . -name R.java -exec cp --parents {} "$gen" \;)
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.melrerex.xxduba
PROPS
