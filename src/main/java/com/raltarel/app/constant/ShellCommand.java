/*
 * Runs an external command and treats one line of standard output as success. Standard error is
 * never read, and any exception counts as failure.
 */
package com.raltarel.app.constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command for the root checks.
 */
public final class ShellCommand {
    /** True when the command runs and prints at least one line. */
    public static boolean succeeds(String[] command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            return new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Once the process has started, it is destroyed on every path, so the command never
            // outlives the check.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
