/*
 * Plain data holder for one day cell: public boolean flags for the kind of day and for which
 * decorations to draw, plus two display strings. It has no methods, so callers set and read fields
 * directly, and unset flags stay false and strings null.
 */
package com.drataren.mobile.autoworld.utils.datepicker.entities;

public class DPInfo {

  public boolean isToday;                 // 是否是今天
  public boolean isWeekend;               // 是否是周末
  public boolean isHoliday;               // 是否是节假日
  public boolean isSolarTerms;            // 是否是节气
  public boolean isFestival;              // 是否是节日
  public boolean isDeferred;              // 是否是不可选择的
  public boolean isDecorBG;               // 是否绘制背景
  public boolean isDecorTL;               // 是否绘制TL标签
  public boolean isDecorTR;               // 是否绘制TR标签
  public boolean isDecorT;                // 是否绘制T标签
  public boolean isDecorL;                // 是否绘制L标签
  public boolean isDecorR;                // 是否绘制R标签
  public String strG;                     // 公历日期
  public String strF;                     // 农历日期

}
