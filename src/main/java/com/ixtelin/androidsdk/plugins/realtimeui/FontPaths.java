/*
 * Supplies the fonts/apx_font_ prefix, joined with the platform separator, for font files.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import java.io.File;

public class FontPaths {
  public static final String FONT_PATH_PREFIX;

  static {
    FONT_PATH_PREFIX = "fonts" + File.separator + "apx_font_";
  }
}
