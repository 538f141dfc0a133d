/*
 * Creates one static value at class load by passing a type-5 LocalDefaultFactory to
 * androidx.compose.runtime.k.c.
 */
package unnamed;

public abstract class LocalsHolder {

    public static final androidx.compose.runtime.y defaultLocal;

    static {
        defaultLocal = androidx.compose.runtime.k.c(new LocalDefaultFactory((byte) 5));
    }
}
