/*
 * Static Java entry points that forward each call unchanged to the matching function in Kotlin's
 * SequencesKt, holding no state of their own. The private constructor keeps the class from being
 * instantiated.
 */
package sequences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.internal.LowPriorityInOverloadResolution;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequenceScope;
import kotlin.sequences.SequencesKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Sequences {
    private Sequences() {
    }

    @NotNull
    public static final <T> Sequence<T> asSequence(@NotNull Iterator<? extends T> it) {
        // The resulting sequence draws from the given iterator, so it can be iterated only once.
        return SequencesKt.asSequence(it);
    }

    @NotNull
    public static final <T> Sequence<T> emptySequence() {
        return SequencesKt.emptySequence();
    }

    @NotNull
    public static final <T> HashSet<T> toHashSet(@NotNull Sequence<? extends T> sequence) {
        // Collects every element, dropping duplicates by equals and hashCode.
        return SequencesKt.toHashSet(sequence);
    }

    @NotNull
    public static final <T> List<T> toList(@NotNull Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }

    @NotNull
    public static final <T> Sequence<T> generateSequence(@NotNull kotlin.jvm.functions.Function0<? extends T> seedFunction, @NotNull kotlin.jvm.functions.Function1<? super T, ? extends T> nextFunction) {
        // seedFunction is called lazily on iteration, and the sequence ends at the first null from
        // either function.
        return SequencesKt.generateSequence(seedFunction, nextFunction);
    }

    @LowPriorityInOverloadResolution
    @NotNull
    public static final <T> Sequence<T> generateSequence(@Nullable T seed, @NotNull kotlin.jvm.functions.Function1<? super T, ? extends T> nextFunction) {
        // A null seed yields an empty sequence.
        return SequencesKt.generateSequence(seed, nextFunction);
    }

    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object handler) throws IOException {
        return SequencesKt.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform);
    }

    @NotNull
    public static final <T> Sequence<T> constrainOnce(@NotNull Sequence<? extends T> sequence) {
        // A second iteration of the returned sequence throws IllegalStateException.
        return SequencesKt.constrainOnce(sequence);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> Iterator<T> iterator(@BuilderInference @NotNull kotlin.jvm.functions.Function2<? super SequenceScope<? super T>, ? super kotlin.coroutines.Continuation<? super Unit>, ? extends Object> block) {
        return SequencesKt.iterator(block);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> Sequence<T> sequence(@BuilderInference @NotNull kotlin.jvm.functions.Function2<? super SequenceScope<? super T>, ? super kotlin.coroutines.Continuation<? super Unit>, ? extends Object> block) {
        // block is a suspending lambda that yields elements through SequenceScope; it runs lazily,
        // only as far as elements are requested.
        return SequencesKt.sequence(block);
    }

    @NotNull
    public static final <T> Iterable<T> asIterable(@NotNull Sequence<? extends T> sequence) {
        // Returns a lazy view; each new iterator walks the sequence again.
        return SequencesKt.asIterable(sequence);
    }

    public static final <T> int count(@NotNull Sequence<? extends T> sequence) {
        // Walks the whole sequence, so it never returns on an infinite one.
        return SequencesKt.count(sequence);
    }

    @NotNull
    public static final <T, R> Sequence<R> map(@NotNull Sequence<? extends T> sequence, @NotNull kotlin.jvm.functions.Function1<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static final <T> T first(@NotNull Sequence<? extends T> sequence) {
        // Throws NoSuchElementException when the sequence is empty.
        return SequencesKt.first(sequence);
    }
}
