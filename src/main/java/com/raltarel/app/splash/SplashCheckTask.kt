/*
 * Runs one of four jobs chosen by taskType: validating a card input field, retrying a pending
 * payment request, hiding the video player until it is laid out, or the splash device checks. The
 * splash path asks, in order, whether the device is an emulator, then whether a proxy applies to
 * the app's endpoint, then whether it is rooted, and each stage runs only when the earlier ones
 * found nothing. It touches no views itself: every outcome is a small Runnable posted with
 * runOnUiThread on the splash activity, which owns the dialogs, toasts and navigation. Only a root
 * hit also finishes the activity.
 */
package com.raltarel.app.splash

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.payu.ui.model.listeners.BottomSheetValidateApiListener
import com.payu.ui.view.customViews.CardDetailsView
import com.payu.ui.viewmodel.PendingRequestViewModel
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.EmulatorIndicators
import com.raltarel.app.constant.ShellCommand
import com.raltarel.app.constant.isInternetAvailable
import com.raltarel.app.dashboard.fragment.VideoPlayerFragment
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.RootBeerNative
import com.scottyab.rootbeer.util.QLog
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.ProxySelector
import java.net.URI
import java.util.Locale
import java.util.Scanner

/**
 * Dispatches on taskType. Values 2, 3 and 4 act on their own targets. Any other value treats the
 * target as SplashScreenActivity and runs the emulator, proxy and root checks, posting each
 * outcome with runOnUiThread.
 */
class SplashCheckTask(target: Any, taskType: Int) : Runnable {
    /**
     * Values other than 2, 3 and 4 fall through to the splash checks.
     */
    @JvmField
    val taskType: Int = taskType

    /**
     * Cast in run() to the type matching taskType. A mismatched pair throws ClassCastException.
     */
    @JvmField
    val target: Any = target

    /**
     * A single when on taskType picks the job. The values 2, 3 and 4 each cast target to one type.
     * Every other value, including 0, 1 and negative numbers, runs the splash checks, so a splash
     * caller may pass any value outside 2 to 4. For example, SplashCheckTask(activity, 0) runs the
     * checks.
     */
    override fun run() {
        when (taskType) {
            2 -> {
                val inputField = target as CardDetailsView.CardInputField

                // With no listener set, nothing is validated.
                val listener: BottomSheetValidateApiListener? = inputField.validateListener
                if (listener != null) {
                    // The listener receives the field's current paymentOption together with the
                    // field itself.
                    listener.validate(inputField.paymentOption, inputField)
                }
            }
            3 -> {
                val viewModel = target as PendingRequestViewModel

                // The retry runs only while a request is pending.
                if (viewModel.pendingRequest != null) {
                    // Because pendingRequest is checked first, a task that runs after the request
                    // was cleared does nothing.
                    viewModel.retryPendingRequest()
                }
            }
            4 -> {
                val videoPlayerFragment = target as VideoPlayerFragment
                videoPlayerFragment.hideUntilLaidOut()
            }
            // Splash screen: emulator, proxy and root checks
            else -> {
                // The cast comes first, so a wrong target fails before any device check runs.
                // splashActivity is then used for runOnUiThread, getSystemService, packageManager
                // and finish().
                val splashActivity = target as SplashScreenActivity

                // Build properties that directly identify an emulator
                val buildLooksEmulated = (Build.FINGERPRINT.startsWith("google/sdk_gphone_") &&
                        Build.MANUFACTURER == "Google" &&
                        Build.PRODUCT.startsWith("sdk_gphone_") &&
                        Build.BRAND == "google" &&
                        Build.MODEL.startsWith("sdk_gphone_")) ||
                        Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion") ||
                        Build.HOST.startsWith("Build") ||
                        (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                        Build.PRODUCT == "google_sdk" ||
                        Build.HARDWARE == "android_x86" ||
                        Build.HARDWARE.contains("BlueStack") ||
                        Build.PRODUCT == "dreamqltevl" ||
                        Build.DEVICE == "dreamqltecan"

                // The stages run from cheapest to most costly. The proc file reads and package
                // queries only run when every Build-field and indicator check has found nothing.
                val isEmulator: Boolean = if (buildLooksEmulated) true else {
                    // The Build fields are copied once into locals because the hint groups and the
                    // single-field rules below read each of them many times. Build's fields are
                    // static constants, so the copies always match the originals.
                    val product = Build.PRODUCT
                    val manufacturer = Build.MANUFACTURER
                    val brand = Build.BRAND
                    val device = Build.DEVICE
                    val model = Build.MODEL
                    val hardware = Build.HARDWARE
                    val fingerprint = Build.FINGERPRINT

                    // Each matching build field counts as one hint; two or more flag an emulator
                    var emulatorHints = 0
                    // Each group below adds at most one hint. For example, product "sdk_x86_64"
                    // plus hardware "ranchu" gives 2 hints and flags an emulator. "ranchu" alone
                    // gives 1, which is not enough.
                    if (product == "sdk_x86_64"
                            || product == "sdk_google_phone_x86"
                            || product == "sdk_google_phone_x86_64"
                            || product == "sdk_google_phone_arm64"
                            || product == "vbox86p") {
                        // Each comparison is exact and case-sensitive, so a product of
                        // "SDK_X86_64" adds nothing. Because the group is a single if, it adds at
                        // most one hint even when several comparisons could apply.
                        emulatorHints++
                    }
                    // This group is a single comparison, so a manufacturer of "unknown" adds one
                    // hint on its own and needs one more matching group to flag an emulator.
                    if (manufacturer == "unknown") {
                        emulatorHints++
                    }
                    // Only "android" is compared ignoring case, so "Android" or "ANDROID" also add
                    // a hint, while the generic brand names must match exactly.
                    if (brand == "generic"
                            || brand.equals("android", ignoreCase = true)
                            || brand == "generic_arm64"
                            || brand == "generic_x86"
                            || brand == "generic_x86_64") {
                        emulatorHints++
                    }
                    // The device names overlap the brand names above. For example, a build whose
                    // brand and device are both "generic_x86" collects two hints from these two
                    // groups.
                    if (device == "generic"
                            || device == "generic_arm64"
                            || device == "generic_x86"
                            || device == "generic_x86_64"
                            || device == "vbox86p") {
                        emulatorHints++
                    }
                    // Only exact model names count here. The looser substring tests on the model
                    // are in suspiciousBuild below.
                    if (model == "sdk"
                            || model == "Android SDK built for arm64"
                            || model == "Android SDK built for armv7"
                            || model == "Android SDK built for x86"
                            || model == "Android SDK built for x86_64") {
                        emulatorHints++
                    }
                    if (hardware == "ranchu") {
                        emulatorHints++
                    }
                    // Both fingerprint tests are substring checks, so a fingerprint that holds
                    // either product string anywhere adds one hint.
                    if (fingerprint.contains("sdk_google_phone_arm64")
                            || fingerprint.contains("sdk_google_phone_armv7")) {
                        emulatorHints++
                    }

                    // Any single match here is enough to flag an emulator, unlike the hint count
                    // above, which needs two.
                    val suspiciousBuild = fingerprint.startsWith("generic") ||
                            model.contains("google_sdk") ||
                            model.lowercase(Locale.getDefault()).contains("droid4x") ||
                            model.contains("Emulator") ||
                            model.contains("Android SDK built for x86") ||
                            manufacturer.contains("Genymotion") ||
                            hardware == "goldfish" ||
                            hardware == "vbox86" ||
                            product == "sdk" ||
                            product.startsWith("google_sdk") ||
                            product == "sdk_x86" ||
                            product == "vbox86p" ||
                            Build.BOARD.lowercase(Locale.getDefault()).contains("nox") ||
                            Build.BOOTLOADER.lowercase(Locale.getDefault()).contains("nox") ||
                            hardware.lowercase(Locale.getDefault()).contains("nox") ||
                            product.lowercase(Locale.getDefault()).contains("nox") ||
                            Build.SERIAL.lowercase(Locale.getDefault()).contains("nox") ||
                            Build.HOST.contains("Droid4x-BuildStation") ||
                            manufacturer.startsWith("iToolsAVM") ||
                            device.startsWith("iToolsAVM") ||
                            model.startsWith("iToolsAVM") ||
                            brand.startsWith("generic") ||
                            hardware.startsWith("vbox86")

                    // The hint count only decides the result when no single-field rule above
                    // matched.
                    val flaggedByBuild = suspiciousBuild ||
                            (brand.startsWith("generic") && device.startsWith("generic")) ||
                            "google_sdk" == product ||
                            emulatorHints >= 2

                    if (flaggedByBuild) {
                        true
                    } else if (EmulatorIndicators.detect(EmulatorIndicators.PRIMARY)
                            || EmulatorIndicators.detect(EmulatorIndicators.SECONDARY)
                            || EmulatorIndicators.detect(EmulatorIndicators.TERTIARY)) {
                        // || stops at the first true, so SECONDARY and TERTIARY are evaluated only
                        // when the earlier groups returned false. What each group probes is
                        // decided inside EmulatorIndicators.
                        true
                    } else {
                        // Look for emulator signatures in kernel driver and CPU info
                        val procFiles = arrayOf(File("/proc/tty/drivers"), File("/proc/cpuinfo"))
                        // signatureFound carries a hit out of the inner loop so the outer loop can
                        // stop at the file that matched. It stays false when neither proc file
                        // exists or can be read.
                        var signatureFound = false
                        for (procFile in procFiles) {
                            // Both exists and canRead are checked, so a missing or protected proc
                            // file is skipped without an exception.
                            if (procFile.exists() && procFile.canRead()) {
                                // Only the first 1024 bytes of each file are read, so a signature
                                // past that point is not seen. If the read throws, the error is
                                // printed and the unfilled buffer is still scanned.
                                val buffer = ByteArray(1024)
                                try {
                                    val inputStream = FileInputStream(procFile)
                                    inputStream.read(buffer)
                                    inputStream.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val content = String(buffer)
                                for (index in 0..0) { // only the first signature is checked
                                    // PROC_SIGNATURES must hold at least one entry, because index
                                    // 0 is read directly.
                                    if (content.contains(EmulatorIndicators.PROC_SIGNATURES[index])) {
                                        signatureFound = true
                                        break
                                    }
                                }
                            }
                            // Stop at the first file that contains the signature.
                            if (signatureFound) break
                        }

                        // The proc signature is tested before EXTRA and FALLBACK, and || stops at
                        // the first true, so the two extra indicator groups run only when neither
                        // proc file held the signature.
                        if (signatureFound
                                || EmulatorIndicators.detect(EmulatorIndicators.EXTRA)
                                || EmulatorIndicators.detect(EmulatorIndicators.FALLBACK)) {
                            true
                        } else {
                            // Installed packages and running services of known emulators
                            var packageFound = false
                            try {
                                // The application context keeps these lookups independent of the
                                // activity.
                                val packageManager = RaltarelApp.getAppContext().packageManager
                                // Launcher entry points are checked first. The full
                                // installed-application list is walked only when none matched.
                                val intent = Intent("android.intent.action.MAIN", null)
                                intent.addCategory("android.intent.category.LAUNCHER")
                                // queryIntentActivities with flags 0 lists every activity that
                                // answers MAIN with the LAUNCHER category, so this first pass sees
                                // only apps that have a launcher entry.
                                for (resolveInfo in packageManager.queryIntentActivities(intent, 0)) {
                                    // A match needs the package name to start with the listed
                                    // prefix. The trailing dot keeps out a package whose name
                                    // merely continues the same word.
                                    if (resolveInfo.activityInfo.packageName.startsWith("com.bluestacks.")) {
                                        packageFound = true
                                        break
                                    }
                                }

                                if (!packageFound) {
                                    // Both the package name and its application label are matched.
                                    for (applicationInfo in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                                        val packageName = applicationInfo.packageName
                                        val applicationLabel: String = try {
                                            // A package that vanishes between listing and this
                                            // lookup is rethrown as RuntimeException. A label that
                                            // is not a String fails the cast. Either way the outer
                                            // catch ends the whole scan with packageFound left as
                                            // it was, so the remaining packages are not checked.
                                            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)) as String
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            throw RuntimeException(e)
                                        }

                                        // One match in either the label or the package name is
                                        // enough, and break ends the scan at the first matching
                                        // package. The label comparison ignores case, while the
                                        // package tests are case-sensitive prefix, equality or
                                        // substring checks. The "cn.itools." prefix counts only
                                        // when Build.PRODUCT also starts with the matching product
                                        // prefix, so that package alone on an ordinary device does
                                        // not flag it.
                                        if (applicationLabel.equals("VirtualXposed", ignoreCase = true) || packageName.startsWith("com.vphone.") || packageName.startsWith("com.bignox.") || packageName.startsWith("com.nox.mopen.app") || packageName.startsWith("me.haima.") || packageName.startsWith("com.bluestacks.") || (packageName.startsWith("cn.itools.") && Build.PRODUCT.startsWith("iToolsAVM")) || packageName.startsWith("com.kop.") || packageName.startsWith("com.kaopu.") || packageName.startsWith("com.microvirt.") || packageName == "com.google.android.launcher.layouts.genymotion" || packageName.contains("(me.weishu.exp") || packageName.contains("(io.virtualapp")) {
                                            packageFound = true
                                            break
                                        }
                                    }
                                }

                                if (!packageFound) {
                                    // At most 30 running services are inspected.
                                    val runningServices = (RaltarelApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(30)
                                    // Only the service's class name is tested, with the same
                                    // prefix as the launcher pass. The package that owns the
                                    // service is not looked at.
                                    for (runningServiceInfo in runningServices) {
                                        if (runningServiceInfo.service.className.startsWith("com.bluestacks.")) {
                                            // The three passes share packageFound, so a hit in any
                                            // one of them makes the emulator result true.
                                            packageFound = true
                                            break
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A failed lookup counts as no emulator package
                            }
                            // This is reached only when every earlier emulator stage found
                            // nothing.
                            packageFound
                        }
                    }
                }

                // isEmulator decides only this first branch, and the proxy and root checks share
                // the else. Every path posts exactly one outcome runnable: emulator, proxy dialog,
                // next screen or root detected. Only the root path also finishes the activity.
                if (isEmulator) {
                    // On an emulator, the proxy and root checks are skipped entirely.
                    splashActivity.runOnUiThread(EmulatorDetectedTask(splashActivity))
                } else {
                    // The proxy is selected for the app's own https endpoint, so per-host proxy
                    // rules apply.
                    val proxies = ProxySelector.getDefault().select(URI.create("https://app.example/index.php/data_model/"))

                    // With no proxy configured, the default selector returns one entry whose
                    // toString is "DIRECT", which has no colon. A configured proxy prints as "HTTP
                    // @ host:port", and its colon flags it. Only the first entry is inspected.
                    val proxyDetected: Boolean = if (proxies.isNotEmpty()) {
                        if (proxies[0].toString().contains(":")) {
                            true
                        } else {
                            val connectivityManager = splashActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            if (splashActivity.isInternetAvailable()) {
                                // The VPN transport result is not used for the decision
                                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            }
                            false
                        }
                    } else {
                        // An empty selection counts as no proxy.
                        false
                    }

                    if (proxyDetected) {
                        // The selection is repeated to hand the proxy list to the posted runnable.
                        val proxyList = ProxySelector.getDefault().select(URI.create("https://app.example/index.php/data_model/"))
                        // The dialog task builds its message from proxyList's first entry, which
                        // is the position the colon test inspected in the first selection.
                        splashActivity.runOnUiThread(RemoveProxyDialogTask(splashActivity, proxyList))
                    } else {
                        // The fields are joined and searched case-sensitively, so only a lowercase
                        // occurrence of the token in any field counts. When it is found, all root
                        // checks are skipped and the flow goes straight to the final runnable and
                        // finish().
                        val onBlueStacks = StringBuilder("Build.PRODUCT: ").append(Build.PRODUCT)
                            .append("\nBuild.MANUFACTURER: ").append(Build.MANUFACTURER)
                            .append("\nBuild.BRAND: ").append(Build.BRAND)
                            .append("\nBuild.DEVICE: ").append(Build.DEVICE)
                            .append("\nBuild.MODEL: ").append(Build.MODEL)
                            .append("\nBuild.HARDWARE: ").append(Build.HARDWARE)
                            .append("\nBuild.FINGERPRINT: ").append(Build.FINGERPRINT)
                            .toString()
                            .contains("bluestack")

                        if (!onBlueStacks) {
                            // Test keys, su binaries in known paths, "which su" and busybox
                            val basicRootFound: Boolean = if (Build.MODEL.equals("Redmi 4", ignoreCase = true)) false else {
                                // Build.TAGS is read into a local and null-checked, so a build
                                // with no tags simply moves on to the file probes.
                                val tags = Build.TAGS
                                // A build tagged test-keys is treated as rooted without touching
                                // the file system.
                                if (tags != null && tags.contains("test-keys")) true else {
                                    // binaryDirs() returns a fresh copy of the shared table. The
                                    // same copy is reused for the su probe here and for the
                                    // busybox probe later.
                                    val binaryPaths = RootCheckLists.binaryDirs()
                                    var suFound = false
                                    // Every entry of binaryPaths is probed.
                                    for (index in binaryPaths.indices) {
                                        // File(parent, child) joins the directory and the name, so
                                        // "/system/xbin/" plus "su" gives "/system/xbin/su". break
                                        // stops at the first directory that holds it.
                                        if (File(binaryPaths[index], "su").exists()) {
                                            suFound = true
                                            break
                                        }
                                    }

                                    // A hit in the su probe ends the stage as true. Otherwise
                                    // which is tried, and then busybox.
                                    if (suFound) true else {
                                        var process: Process? = null
                                        var whichFound: Boolean
                                        try {
                                            // Any line of output counts as found. A failed exec
                                            // counts as not found, and the process is destroyed on
                                            // both paths.
                                            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                                            // Only the first line of the process's standard output
                                            // is read. Standard error is not consulted, so a which
                                            // that prints only an error counts as not found.
                                            val readLine = BufferedReader(InputStreamReader(process.inputStream)).readLine()
                                            // The process is destroyed after the first line so it
                                            // does not keep running.
                                            process.destroy()
                                            whichFound = readLine != null
                                        } catch (e: Exception) {
                                            process?.destroy()
                                            whichFound = false
                                        }

                                        // A which hit ends the stage as true. Only a miss leads on
                                        // to the busybox probe.
                                        if (whichFound) true else {
                                            var busyboxFound = false
                                            // The busybox probe walks the same directories as the
                                            // su probe and runs only when test keys, su files and
                                            // which all found nothing. One busybox file is enough
                                            // to report root.
                                            for (index in binaryPaths.indices) {
                                                if (File(binaryPaths[index], "busybox").exists()) {
                                                    busyboxFound = true
                                                    break
                                                }
                                            }
                                            // busyboxFound is the stage's result when every
                                            // earlier probe missed, so a device with busybox but
                                            // no su is still reported as rooted.
                                            busyboxFound
                                        }
                                    }
                                }
                            }

                            // The root stages are chained. Each later stage runs only when every
                            // earlier one found nothing, and any hit skips straight to the final
                            // runnable.
                            if (!basicRootFound) {
                                // Superuser apps and su binaries
                                val superuserFound: Boolean = if (Build.MODEL.equals("Redmi 4", ignoreCase = true)) false else {
                                    val tags = Build.TAGS
                                    val testKeys = tags != null && tags.contains("test-keys")

                                    var superuserApk = false
                                    try {
                                        // exists() is wrapped in a try, so any exception from the
                                        // file check leaves superuserApk false and lets the other
                                        // findings decide.
                                        superuserApk = File("/system/app/Superuser.apk").exists()
                                    } catch (e: Exception) {
                                        // Unreadable path counts as absent
                                    }

                                    var superSuInstalled = false
                                    try {
                                        // Only NameNotFoundException is treated as absent. Any
                                        // other exception propagates.
                                        splashActivity.packageManager.getPackageInfo("eu.chainfire.supersu", PackageManager.GET_ACTIVITIES)
                                        // getPackageInfo either returns or throws, so reaching
                                        // this line means the package is installed. A missing
                                        // package jumps to the catch and leaves the flag false.
                                        superSuInstalled = true
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        // Package not installed
                                    }

                                    var checkBinary = false
                                    // Each path ends with '/', so appending "su" forms the full
                                    // file path.
                                    val paths = arrayOf("/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/")
                                    // This list is written out here rather than taken from
                                    // RootCheckLists, and it covers fewer directories than
                                    // binaryDirs(). Each path is joined to "su" by plain
                                    // concatenation.
                                    for (item in paths) {
                                        if (File(item + "su").exists()) {
                                            checkBinary = true
                                            break
                                        }
                                    }
                                    // The shell commands run only when no su file was found.
                                    val suAvailable = checkBinary
                                            || ShellCommand.succeeds(arrayOf("/system/xbin/which", "su"))
                                            || ShellCommand.succeeds(arrayOf("which", "su"))

                                    // The findings are combined with ||, so any one of them
                                    // reports root for this stage.
                                    testKeys || superuserApk || superSuInstalled || suAvailable
                                }

                                if (!superuserFound) {
                                    // RootBeer checks: package lists, binaries, props, r/w mounts, native check
                                    val rootBeerFound: Boolean = if (Build.MODEL.equals("Redmi 4", ignoreCase = true)) false else {
                                        // One RootBeer instance, built from the activity, serves
                                        // the app, binary, property and mount stages here, as well
                                        // as the final checkForBinary call.
                                        val rootBeer = RootBeer(splashActivity)
                                        // The shared array is copied into a list and then back
                                        // into a new array before it is passed, so RootBeer
                                        // receives its own array rather than ROOT_MANAGEMENT_APPS
                                        // itself.
                                        val checkList = ArrayList(RootCheckLists.ROOT_MANAGEMENT_APPS.asList())
                                        // A listed management app ends the stage at once. The
                                        // dangerous-app list and the binary checks are reached
                                        // only when none was found.
                                        if (rootBeer.detectRootManagementApps(checkList.toTypedArray())) true else {
                                            val extraCheckList = ArrayList<String>()
                                            extraCheckList.addAll(RootCheckLists.DANGEROUS_APPS.asList())
                                            // Dangerous apps are checked before the su binary, and
                                            // || stops at the first hit, so checkForBinary("su")
                                            // runs only when no listed app was found.
                                            if (rootBeer.detectPotentiallyDangerousApps(extraCheckList.toTypedArray()) || rootBeer.checkForBinary("su")) true else {
                                                val data = HashMap<String, String>()
                                                // A getprop line counts when it contains the key and
                                                // the bracketed value. For example, "[ro.secure]:
                                                // [0]" matches ro.secure with "0". The loops do not
                                                // break, so every line is compared against every
                                                // key.
                                                data["ro.debuggable"] = "1"
                                                // data maps each property to the value that counts
                                                // as rooted. HashMap order does not matter, because
                                                // every key is tested on every line.
                                                data["ro.secure"] = "0"
                                                val propsArr: Array<String>? = try {
                                                    // Scanner reads standard output until the stream
                                                    // ends, so this line blocks until getprop has
                                                    // written all of its output.
                                                    val inputStream = Runtime.getRuntime().exec("getprop").inputStream
                                                    // A null stream gives a null propsArr, which the
                                                    // loop below treats the same as empty output.
                                                    if (inputStream != null) {
                                                        // The "\\A" delimiter makes next() return the whole
                                                        // output as one token. Empty output throws
                                                        // NoSuchElementException, which is caught and
                                                        // treated as no properties found.
                                                        Scanner(inputStream).useDelimiter("\\A").next().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
                                                    } else null
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                    null
                                                } catch (e: NoSuchElementException) {
                                                    e.printStackTrace()
                                                    null
                                                }

                                                // propsFound starts false and is only ever set to
                                                // true, so one matching line among many is enough.
                                                var propsFound = false
                                                if (propsArr != null) {
                                                    for (next in propsArr) {
                                                        for (key in data.keys) {
                                                            // Both tests are substring checks on the whole line.
                                                            // For example, "[ro.secure.extra]: [0]" contains
                                                            // both "ro.secure" and "[0]", so a longer property
                                                            // name that contains the key, with the same
                                                            // bracketed value, also matches.
                                                            if (next.contains(key) && next.contains("[" + data[key] + "]")) {
                                                                QLog.v(key + " = " + data[key] + " detected!")
                                                                propsFound = true
                                                            }
                                                        }
                                                    }
                                                }

                                                // Properties come before mounts: the mount command
                                                // runs only when no property matched.
                                                if (propsFound) true else {
                                                    // The mount output is read the same way as getprop,
                                                    // and an empty or failed read is treated as no
                                                    // mounts.
                                                    val mountLines: Array<String>? = try {
                                                        val inputStream = Runtime.getRuntime().exec("mount").inputStream
                                                        if (inputStream != null) {
                                                            Scanner(inputStream).useDelimiter("\\A").next().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
                                                        } else null
                                                    } catch (e: IOException) {
                                                        e.printStackTrace()
                                                        null
                                                    } catch (e: NoSuchElementException) {
                                                        e.printStackTrace()
                                                        null
                                                    }

                                                    // rwMountFound starts false and stays false when the
                                                    // mount output could not be read, so the chain moves
                                                    // on to the test-keys and which checks.
                                                    var rwMountFound = false
                                                    if (mountLines != null) {
                                                        // The SDK level is read once. It decides both the
                                                        // minimum field count and which fields hold the path
                                                        // and the flags.
                                                        val sdkInt = Build.VERSION.SDK_INT
                                                        for (obj in mountLines) {
                                                            val line = obj.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                                                            // Lines with too few fields are logged and skipped.
                                                            // On API 24 and later a mount line reads "dev on
                                                            // path type fs (flags)", so the path is field 2 and
                                                            // the flags are field 5. Earlier it reads "dev path
                                                            // fs flags", so the fields are 1 and 3. For example,
                                                            // "/dev/block/dm-0 on /system type ext4
                                                            // (rw,seclabel)" gives "/system" and
                                                            // "(rw,seclabel)". The parentheses are stripped
                                                            // below, so "rw" matches.
                                                            if (sdkInt <= 23 && line.size < 4 || sdkInt > 23 && line.size < 6) {
                                                                // Too-short lines include blank ones, which split
                                                                // into no fields, and any line in another format.
                                                                // They are logged and the scan moves on.
                                                                QLog.e("Error formatting mount line: $obj")
                                                            } else {
                                                                val partition: String
                                                                var flags: String
                                                                // The field positions depend only on the SDK level,
                                                                // not on what the line contains. For example, on API
                                                                // 23 "/dev/block/dm-0 /system ext4 ro,seclabel"
                                                                // gives "/system" and "ro,seclabel", which has no rw
                                                                // flag.
                                                                if (sdkInt > 23) {
                                                                    partition = line[2]
                                                                    flags = line[5]
                                                                } else {
                                                                    partition = line[1]
                                                                    flags = line[3]
                                                                }
                                                                val checkedPaths = RootCheckLists.SYSTEM_PATHS
                                                                // Only the first 7 entries of checkedPaths are
                                                                // compared, so the array must hold at least 7. The
                                                                // comparison ignores case.
                                                                for (index in 0 until 7) {
                                                                    // The system paths are all different, so a line's
                                                                    // partition can match at most one of them, and the
                                                                    // flag check runs at most once per line.
                                                                    if (partition.equals(checkedPaths[index], ignoreCase = true)) {
                                                                        if (Build.VERSION.SDK_INT > 23) {
                                                                            // Parentheses are stripped only on API 24 and later,
                                                                            // where the flags are wrapped in them. Older lines
                                                                            // carry bare flags such as "rw,relatime".
                                                                            flags = flags.replace("(", "").replace(")", "")
                                                                        }
                                                                        // Each comma-separated flag is compared whole,
                                                                        // ignoring case, so "rw" matches but "ro" or "rwx"
                                                                        // do not.
                                                                        for (flag in flags.split(",")) {
                                                                            if (flag.equals("rw", ignoreCase = true)) {
                                                                                QLog.v(partition + " path is mounted with rw permissions! " + obj)
                                                                                rwMountFound = true
                                                                                // This break leaves only the flag loop. Other
                                                                                // partitions and mount lines are still scanned, so
                                                                                // the log call can fire more than once.
                                                                                break
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // A read-write system mount ends the stage as root
                                                    // before any more processes are started.
                                                    if (rwMountFound) true else {
                                                        val tags = Build.TAGS
                                                        if (tags != null && tags.contains("test-keys")) true else {
                                                            var whichProcess: Process? = null
                                                            var whichSuFound: Boolean
                                                            try {
                                                                // This probe runs "which" by name, so it is found
                                                                // through the PATH environment rather than by a full
                                                                // path. Any Throwable, errors included, counts as
                                                                // not found.
                                                                whichProcess = Runtime.getRuntime().exec(arrayOf("which", "su"))
                                                                whichSuFound = BufferedReader(InputStreamReader(whichProcess.inputStream)).readLine() != null
                                                                whichProcess.destroy()
                                                            } catch (e: Throwable) {
                                                                whichProcess?.destroy()
                                                                whichSuFound = false
                                                            }

                                                            // A which hit ends the chain as root. Otherwise the
                                                            // native check and the last binary check decide.
                                                            if (whichSuFound) true else {
                                                                // wasNativeLibraryLoaded is asked on its own
                                                                // RootBeerNative instance before any native call.
                                                                // When the library is missing, the native stage is
                                                                // logged and counts as no root, and the final
                                                                // checkForBinary still runs.
                                                                val nativeRootFound: Boolean = if (!RootBeerNative().wasNativeLibraryLoaded()) {
                                                                    QLog.e("We could not load the native library to test for root")
                                                                    false
                                                                } else {
                                                                    val binaryDirs = RootCheckLists.binaryDirs()
                                                                    // Each directory is joined to "su" with no separator
                                                                    // added, so the entries must already end with one.
                                                                    val suPaths = Array(binaryDirs.size) { index -> binaryDirs[index] + "su" }
                                                                    // A second RootBeerNative instance performs the
                                                                    // check itself. checkForRoot receives one full su
                                                                    // path per entry of binaryDirs(), for example
                                                                    // "/sbin/su".
                                                                    val rootBeerNative = RootBeerNative()
                                                                    try {
                                                                        // Debug logging is switched on in the native code
                                                                        // before the check runs.
                                                                        rootBeerNative.setLogDebugMessages(true)
                                                                        // A count above zero means root was found. A missing
                                                                        // native method surfaces as UnsatisfiedLinkError and
                                                                        // counts as not found.
                                                                        rootBeerNative.checkForRoot(suPaths) > 0
                                                                    } catch (e: UnsatisfiedLinkError) {
                                                                        false
                                                                    }
                                                                }

                                                                // The binary check runs only when the native check
                                                                // found nothing, and it is the last root test. Its
                                                                // result becomes rootBeerFound.
                                                                nativeRootFound || rootBeer.checkForBinary("magisk")
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Only a device that passes every root stage posts this
                                    // runnable. It returns without calling finish().
                                    if (!rootBeerFound) {
                                        splashActivity.runOnUiThread(NextScreenTask(splashActivity))
                                        // The block below is shared by the skip-token match and
                                        // every root hit, so this return is the only way past it.
                                        return
                                    }
                                }
                            }
                        }

                        // This is reached when the lowercase token was found or any root stage
                        // reported a hit. A detected proxy or an emulator never reaches here.
                        splashActivity.runOnUiThread(RootDetectedTask(splashActivity))
                        // This is the only path of run() that calls finish(). The emulator, proxy
                        // and clean outcomes leave what happens next to their posted runnables.
                        splashActivity.finish()
                    }
                }
            }
        }
    }
}
