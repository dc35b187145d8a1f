// Stand-in for ObjectBox's io.objectbox.annotation.Id (objectbox-java-api): marks the long id
// field of an entity (0 = not stored yet; the store assigns the next id on put).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
