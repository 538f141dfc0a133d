/*
 * Maps each constant of androidx.compose.ui.unit.g, by ordinal, to a switch index: Ltr to 1, Rtl
 * to 2, and any other constant stays 0. A NoSuchFieldError for a missing constant leaves that slot
 * at 0 instead of failing class loading.
 */
package unnamed;

public abstract class LayoutDirectionMap {

    public static final int[] $SwitchMap$androidx$compose$ui$unit$g;

    static {
        int[] map = new int[androidx.compose.ui.unit.g.values().length];
        try {
            map[androidx.compose.ui.unit.g.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[androidx.compose.ui.unit.g.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$compose$ui$unit$g = map;
    }
}
