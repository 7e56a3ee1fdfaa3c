package variance;

import typesystem.VarianceKind;

// Maps each variance kind's ordinal to its switch case index.
public final class VarianceSwitchMap {
    public static final int[] $SwitchMap$typesystem$VarianceKind = new int[VarianceKind.values().length];

    static {
        $SwitchMap$typesystem$VarianceKind[VarianceKind.INVARIANT.ordinal()] = 1;
        $SwitchMap$typesystem$VarianceKind[VarianceKind.IN.ordinal()] = 2;
        $SwitchMap$typesystem$VarianceKind[VarianceKind.OUT.ordinal()] = 3;
    }
}
