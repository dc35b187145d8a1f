// Stand-in for ObjectBox's io.objectbox.annotation.Entity (objectbox-java-api): marks a class the
// store keeps. ObjectBox's native library is not served for Linux arm64, so the app's store runs on
// the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
