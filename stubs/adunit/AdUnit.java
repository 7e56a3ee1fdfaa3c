/* Stand-in for the Roulax SDK's ad unit (adunit.AdUnit). */
package adunit;

public class AdUnit {
    private final String unitId;

    public AdUnit(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
