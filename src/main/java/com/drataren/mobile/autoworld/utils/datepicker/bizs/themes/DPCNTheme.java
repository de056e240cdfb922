/*
 * Adds two colours absent from DPTheme, so callers need a DPCNTheme reference.
 */
package com.drataren.mobile.autoworld.utils.datepicker.bizs.themes;

public class DPCNTheme extends DPBaseTheme {

  public int colorL() {
    return 0xEE888888;
  }

  public int colorDeferred() {
    return 0x50B48172;
  }

}
