/*
 * Holds one observable state, created with the value false at construction.
 */
package unnamed;

public final class BooleanStateHolder implements ObservableState {
    public final androidx.compose.runtime.w state;

    public BooleanStateHolder() {
        this.state = androidx.compose.runtime.h0.c(Boolean.FALSE, null, 2, null);
    }
}
