/*
 * Declares an empty interface, with no methods, that the splash activity implements.
 */
package com.raltarel.app.splash;

public interface SplashContract {
}
