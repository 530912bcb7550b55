// Stand-in for the event bus's subscribe annotation: marks a method of one parameter that the
// bus calls with each posted event its parameter takes.
package com.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface k {
}
