package com.example.weathertest;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
