// Stand-in for PiracyChecker (not served): the fields and members LicenseChecker uses, under its names.
// The licence check it starts always refuses (see licensing/LibraryChecker).
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.licensing.LibraryChecker;
import com.github.javiersantos.piracychecker.callbacks.AllowCallback;
import com.github.javiersantos.piracychecker.callbacks.DoNotAllowCallback;
import com.github.javiersantos.piracychecker.callbacks.OnErrorCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

import java.util.ArrayList;

public class PiracyChecker {
    /** Whether the Play licence is checked. */
    public boolean a;
    /** The app's public licence key. */
    public String b;
    /** The installers allowed; empty allows any. */
    public ArrayList<InstallerID> c = new ArrayList<>();
    public AllowCallback e;
    public DoNotAllowCallback f;
    public OnErrorCallback g;
    public LibraryChecker h;
    public Context i;

    public PiracyChecker(Context context) {
        this.i = context;
    }

    /** Ends a licence check still running, before a new one starts. */
    public void a() {
        if (h != null) {
            h.onDestroy();
            h = null;
        }
    }

    /** Reports the outcome of the checks. */
    public void b(boolean allowed) {
        // Only the licence answer counts here: the installer list c is never consulted, unlike the
        // library, which also runs its installer, signature and pirate-app checks.
        if (allowed) {
            if (e != null) e.a();
        } else if (f != null) {
            f.b(PiracyCheckerError.NOT_LICENSED, null);
        }
    }
}
