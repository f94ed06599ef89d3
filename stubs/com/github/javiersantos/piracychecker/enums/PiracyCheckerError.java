// Stand-in for PiracyChecker's error enum (not served): the errors a refused check reports.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    NOT_LICENSED("This user is not using a licensed application from Google Play."),
    INVALID_INSTALLER_ID("This app has been installed from a non-allowed source.");

    private final String text;

    PiracyCheckerError(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
