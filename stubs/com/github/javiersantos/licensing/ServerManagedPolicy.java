// Stand-in for the licensing library's ServerManagedPolicy (not served): a policy that never allows access.
package com.github.javiersantos.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }

    public boolean allowAccess() {
        // This is always false, whatever the server answered; the library's policy allows access
        // after a valid licensed reply.
        return false;
    }
}
