package com.drataren.mobile.autoworld.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description : View注入措施
 */
// 定义注解注入的目标是字段
@Target(ElementType.FIELD)
// 定义注解的存活级别为VM运行时级别
@Retention(RetentionPolicy.RUNTIME)
public @interface InJectView {
	/**
	 * 传入View的id
	 * @return View 在R文件中的id
	 */
	int value() default -1;
}
