package com.im360.cardboard.dbc;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
