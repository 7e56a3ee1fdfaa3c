/*
 * Static Java-callable wrappers over Kotlin coroutine intrinsics, each one forwarding directly to
 * the standard library. They expose the suspension marker and build continuations from suspend
 * lambdas, with or without a receiver. The private constructor keeps the class from being
 * instantiated.
 */
package coroutines;

import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

public final class IntrinsicsKt {
    private IntrinsicsKt() {
    }

    @NotNull
    public static Object getCoroutineSuspended() {
        // Suspend functions return this marker instead of a value when they have suspended.
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static <T> Continuation<T> createCoroutine(@NotNull Continuation<? super T> $this$createCoroutine) {
        // This overload creates no coroutine; it returns the continuation wrapped by its context's
        // interceptor, or the same continuation when no interceptor is present.
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted($this$createCoroutine);
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static <T> Continuation<Unit> createCoroutine(@NotNull Function1<? super Continuation<? super T>, ? extends Object> $this$createCoroutine, @NotNull Continuation<? super T> completion) {
        // Resuming the returned continuation with Unit starts the lambda, and completion then
        // receives its result; resuming it a second time throws IllegalStateException.
        return ContinuationKt.createCoroutine($this$createCoroutine, completion);
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NotNull
    public static <R, T> Continuation<Unit> createCoroutine(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> $this$createCoroutine, R receiver, @NotNull Continuation<? super T> completion) {
        return ContinuationKt.createCoroutine($this$createCoroutine, receiver, completion);
    }
}
