package com.google.android.exoplayer2;

import android.annotation.SuppressLint;

public final class l1 {
  public static int a(int flags) {
    return b(flags, 0, 0);
  }

  public static int b(int flags, int flag1, int flag2) {
    // Always adds 0x80, so a(5) returns 5 | 0x80 = 133.
    return c(flags, flag1, flag2, 0, 128);
  }

  @SuppressLint("WrongConstant")
  public static int c(int flags, int flag1, int flag2, int flag3, int flag4) {
    return flags | flag1 | flag2 | flag3 | flag4;
  }

  @SuppressLint("WrongConstant")
  public static int d(int flags) {
    // Keeps only bits 0x08 and 0x10, so 0x1F gives 0x18.
    return flags & 0x18;
  }

  @SuppressLint("WrongConstant")
  public static int e(int flags) {
    return flags & 0x180;
  }

  @SuppressLint("WrongConstant")
  public static int f(int flags) {
    return flags & 7;
  }

  @SuppressLint("WrongConstant")
  public static int g(int flags) {
    return flags & 0x40;
  }

  @SuppressLint("WrongConstant")
  public static int h(int flags) {
    return flags & 0x20;
  }
}
