/*
 * Marks a field to receive the view whose id name equals value(); runtime retention lets
 * BaseActivity.setContentView find it by reflection.
 */
package com.teltavia.rongchang.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按id的名字绑定控件，由BaseActivity的setContentView赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ID {
	String value();
}
