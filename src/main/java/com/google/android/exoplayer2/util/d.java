/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.google.android.exoplayer2.util;

public final class d {}
