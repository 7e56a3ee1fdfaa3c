package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A marker annotation on the property methods of a value class. */
@Target(ElementType.METHOD)
public @interface ValueProperty {
}
