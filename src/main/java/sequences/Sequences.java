package sequences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import annotations.NotNull;
import annotations.Nullable;
import internal.LowPriorityOverload;
import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.Unit;

public final class Sequences extends SequenceOperations {
    private Sequences() {
    }

    @NotNull
    public static final <T> Sequence<T> asSequence(@NotNull Iterator<? extends T> it) {
        return SequenceFactoriesKt.asSequence(it);
    }

    @NotNull
    public static final <T> Sequence<T> emptySequence() {
        return SequenceFactoriesKt.emptySequence();
    }

    @NotNull
    public static final <T> HashSet<T> toHashSet(@NotNull Sequence<? extends T> sequence) {
        return SequenceOperations.toHashSet(sequence);
    }

    @NotNull
    public static final <T> List<T> toList(@NotNull Sequence<? extends T> sequence) {
        return SequenceOperations.toList(sequence);
    }

    @NotNull
    public static final <T> Sequence<T> generateSequence(@NotNull functions.Function0<? extends T> seedFunction, @NotNull functions.Function1<? super T, ? extends T> nextFunction) {
        return SequenceFactoriesKt.generateSequence(seedFunction, nextFunction);
    }

    @LowPriorityOverload
    @NotNull
    public static final <T> Sequence<T> generateSequence(@Nullable T seed, @NotNull functions.Function1<? super T, ? extends T> nextFunction) {
        return SequenceFactoriesKt.generateSequence(seed, nextFunction);
    }

    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, functions.Function1 transform, int mask, Object handler) throws IOException {
        return SequenceOperations.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, mask, handler);
    }

    @NotNull
    public static final <T> Sequence<T> constrainOnce(@NotNull Sequence<? extends T> sequence) {
        return SequenceFactoriesKt.constrainOnce(sequence);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> Iterator<T> iterator(@BuilderInference @NotNull functions.Function2<? super SequenceScope<? super T>, ? super coroutines.Continuation<? super Unit>, ? extends Object> block) {
        return SequenceBuildersKt.iterator(block);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> Sequence<T> sequence(@BuilderInference @NotNull functions.Function2<? super SequenceScope<? super T>, ? super coroutines.Continuation<? super Unit>, ? extends Object> block) {
        return SequenceBuildersKt.sequence(block);
    }

    @NotNull
    public static final <T> Iterable<T> asIterable(@NotNull Sequence<? extends T> sequence) {
        return SequenceOperations.asIterable(sequence);
    }

    public static final <T> int count(@NotNull Sequence<? extends T> sequence) {
        return SequenceOperations.count(sequence);
    }

    @NotNull
    public static final <T, R> Sequence<R> map(@NotNull Sequence<? extends T> sequence, @NotNull functions.Function1<? super T, ? extends R> transform) {
        return SequenceOperations.map(sequence, transform);
    }

    public static final <T> T first(@NotNull Sequence<? extends T> sequence) {
        return SequenceOperations.first(sequence);
    }
}
