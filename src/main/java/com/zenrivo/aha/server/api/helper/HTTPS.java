/*
 * Marker annotation with no members that can be placed on methods and types.
 */
package com.zenrivo.aha.server.api.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
public @interface HTTPS {
}
