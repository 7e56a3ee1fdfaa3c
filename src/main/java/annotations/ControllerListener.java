package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A marker annotation on types (annotations2.ReturnCheckedMarker carries it). */
@Target(ElementType.TYPE)
public @interface ControllerListener {
}
