/*
 * Enum naming the two selection modes a date picker can run in.
 */
package com.drataren.mobile.autoworld.utils.datepicker.cons;

public enum DPMode {
  /**
   * 只可选择一天
   */
  SINGLE,

  /**
   * 可多选
   */
  MULTIPLE
}
