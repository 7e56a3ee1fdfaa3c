/*
 * Package-private marker interface with no members, annotated with Error Prone's CheckReturnValue
 * and with ControllerListener.
 */
package annotations2;

import com.google.errorprone.annotations.CheckReturnValue;

import annotations.ControllerListener;

@CheckReturnValue
@ControllerListener
interface ReturnCheckedMarker {}
