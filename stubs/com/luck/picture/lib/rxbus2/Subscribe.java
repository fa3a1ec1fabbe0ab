package com.luck.picture.lib.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for PictureSelector 2.x (rxbus2.Subscribe): marks a method as a receiver of the picture
 * library's own event bus. Nothing in the app posts to that bus, so the mark only documents.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
