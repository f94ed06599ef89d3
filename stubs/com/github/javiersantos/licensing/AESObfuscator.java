// Stand-in for the licensing library's AESObfuscator (not served): keeps its salt, package and device id.
package com.github.javiersantos.licensing;

public class AESObfuscator {
    public final byte[] salt;
    public final String packageName;
    public final String deviceId;

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
