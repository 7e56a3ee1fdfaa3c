package coroutines;

import lambdas.AdCallbacks;
import lambdas.BinaryLambda;
import nullability.NonNullable;
import suspension.Resumable;

import kotlin.SinceKotlin;
import kotlin.Unit;

public final class IntrinsicsKt extends CoroutineIntrinsics {
    private IntrinsicsKt() {
    }

    @NonNullable
    public static Object getCoroutineSuspended() {
        return CoroutineIntrinsics.getCoroutineSuspended();
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NonNullable
    public static <T> Resumable<T> createCoroutine(@NonNullable Resumable<? super T> $this$createCoroutine) {
        return CoroutineFactory.createCoroutine($this$createCoroutine);
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NonNullable
    public static <T> Resumable<Unit> createCoroutine(@NonNullable AdCallbacks<? super Resumable<? super T>, ? extends Object> $this$createCoroutine, @NonNullable Resumable<? super T> completion) {
        return CoroutineFactory.createCoroutine($this$createCoroutine, completion);
    }

    @SinceKotlin(
            version = "1.3"
    )
    @NonNullable
    public static <R, T> Resumable<Unit> createCoroutine(@NonNullable BinaryLambda<? super R, ? super Resumable<? super T>, ? extends Object> $this$createCoroutine, R receiver, @NonNullable Resumable<? super T> completion) {
        return CoroutineFactory.createCoroutine($this$createCoroutine, receiver, completion);
    }
}
