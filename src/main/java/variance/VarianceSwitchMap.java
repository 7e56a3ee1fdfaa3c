package variance;

import kotlin.reflect.KVariance;

// Maps each variance kind's ordinal to its switch case index.
public final class VarianceSwitchMap {
    public static final int[] $SwitchMap$typesystem$VarianceKind = new int[KVariance.values().length];

    static {
        $SwitchMap$typesystem$VarianceKind[KVariance.INVARIANT.ordinal()] = 1;
        $SwitchMap$typesystem$VarianceKind[KVariance.IN.ordinal()] = 2;
        $SwitchMap$typesystem$VarianceKind[KVariance.OUT.ordinal()] = 3;
    }
}
