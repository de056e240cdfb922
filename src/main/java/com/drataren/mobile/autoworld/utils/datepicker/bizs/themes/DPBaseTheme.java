/*
 * Default concrete palette that fills every DPTheme colour with a fixed constant, which subclasses
 * such as DPCNTheme inherit and may override.
 */
package com.drataren.mobile.autoworld.utils.datepicker.bizs.themes;

public class DPBaseTheme extends DPTheme {

  @Override
  public int colorBG() {
    // Colours are packed ARGB ints whose top byte is alpha, so 0xFF here is fully opaque, unlike
    // the 0x44 alpha of colorBGCircle.
    return 0xFFFFFFFF;
  }

  @Override
  public int colorBGCircle() {
    return 0x44000000;
  }

  @Override
  public int colorTitleBG() {
    return 0xFFF37B7A;
  }

  @Override
  public int colorTitle() {
    return 0xEEFFFFFF;
  }

  @Override
  public int colorToday() {
    return 0x88F37B7A;
  }

  @Override
  public int colorG() {
    return 0xEE333333;
  }

  @Override
  public int colorF() {
    return 0xEEC08AA4;
  }

  @Override
  public int colorWeekend() {
    return 0xEEF78082;
  }

  @Override
  public int colorHoliday() {
    return 0x80FED6D6;
  }

}
