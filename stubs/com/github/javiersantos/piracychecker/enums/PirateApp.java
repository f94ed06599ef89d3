// Stand-in for PiracyChecker's PirateApp (not served): a pirate app that was found.
package com.github.javiersantos.piracychecker.enums;

/**
 * This class is empty, while the library's holds the app's name and package.
 */
public final class PirateApp {
}
