/*
 * Keeps one cached lambda that draws the text "取消" (Cancel). The static field wraps
 * lambda_1299998941$lambda$0 through b.c under key 1299998941, and getLambda$1299998941$app is the
 * only route to it from outside the class. The lambda calls h.d first. It then either renders the
 * text via m0.b, bracketed by h.h and h.g when h.c() is true, or calls composer.A when composer.D
 * returns false.
 */
package wang.joey.invoicemanager.ui.archive;

import androidx.compose.foundation.layout.h0;
import androidx.compose.material3.m0;
import androidx.compose.runtime.g;
import androidx.compose.runtime.h;
import androidx.compose.runtime.internal.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Shared composable lambdas used by AppendInvoicePickerSheet.
public final class ComposableSingletons$AppendInvoicePickerSheetKt {
    public static final ComposableSingletons$AppendInvoicePickerSheetKt INSTANCE = new ComposableSingletons$AppendInvoicePickerSheetKt();

    private static Function3<h0, g, Integer, Unit> lambda$1299998941 = (Function3) b.c(1299998941, false,
            (Function3<h0, g, Integer, Unit>) ComposableSingletons$AppendInvoicePickerSheetKt::lambda_1299998941$lambda$0);

    static final Unit lambda_1299998941$lambda$0(h0 TextButton, g composer, int changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        h.d(composer, "C175@7687L10:AppendInvoicePickerSheet.kt#xfn8ng");
        // With changed = 16, 16 & 0x11 is 16, so composer.D gets false. With changed = 17 the
        // first argument is true; the second argument is always 1 & changed.
        if (composer.D((changed & 0x11) != 16, 1 & changed)) {
            if (h.c()) {
                h.h(1299998941, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$AppendInvoicePickerSheetKt.lambda$1299998941.<anonymous> (AppendInvoicePickerSheet.kt:175)");
            }
            m0.b("取消", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    public final Function3<h0, g, Integer, Unit> getLambda$1299998941$app() {
        return lambda$1299998941;
    }
}
