/*
 * Caches the fixed pieces of an archive dialog as lambdas: an icon, a title, a field label, a
 * hint, confirm and cancel button texts, and one lambda that calls ArchiveBatchDialog with fixed
 * arguments and no-op callbacks. Each private static field wraps its method through b.c with the
 * integer key found in its name, and a public getter ending in $app returns it. Every method has
 * the same shape: h.d with a location string, then composer.D decides between calling composer.A
 * and drawing the body, which is bracketed by h.h and h.g when h.c() is true.
 */
package wang.joey.invoicemanager.ui.archive;

import androidx.compose.foundation.layout.h0;
import androidx.compose.foundation.layout.k0;
import androidx.compose.material3.m0;
import androidx.compose.material3.u;
import androidx.compose.material3.v;
import androidx.compose.runtime.g;
import androidx.compose.runtime.h;
import androidx.compose.runtime.internal.b;
import androidx.compose.ui.text.font.f;
import androidx.compose.ui.unit.c;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Shared composable lambdas used by ArchiveBatchDialog.
public final class ComposableSingletons$ArchiveBatchDialogKt {
    public static final ComposableSingletons$ArchiveBatchDialogKt INSTANCE = new ComposableSingletons$ArchiveBatchDialogKt();

    /**
     * A leading underscore in a field name marks a negative key; for example, _lambda$_1032489738
     * is built with key -1032489738.
     */
    private static Function2<g, Integer, Unit> _lambda$_1032489738 = (Function2) b.c(-1032489738, false,
            (Function2<g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda__1032489738$lambda$2);

    private static Function2<g, Integer, Unit> _lambda$_860075657 = (Function2) b.c(-860075657, false,
            (Function2<g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda__860075657$lambda$3);

    private static Function2<g, Integer, Unit> _lambda$_44004216 = (Function2) b.c(-44004216, false,
            (Function2<g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda__44004216$lambda$4);

    private static Function2<g, Integer, Unit> lambda$1301749991 = (Function2) b.c(1301749991, false,
            (Function2<g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda_1301749991$lambda$5);

    /**
     * The two Function3 fields take a receiver parameter, Button or TextButton, that is
     * null-checked before use. The Function2 fields take only the composer and the changed value.
     */
    private static Function3<h0, g, Integer, Unit> _lambda$_710182045 = (Function3) b.c(-710182045, false,
            (Function3<h0, g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda__710182045$lambda$0);

    private static Function3<h0, g, Integer, Unit> lambda$796030578 = (Function3) b.c(796030578, false,
            (Function3<h0, g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda_796030578$lambda$1);

    private static Function2<g, Integer, Unit> lambda$1138595870 = (Function2) b.c(1138595870, false,
            (Function2<g, Integer, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda_1138595870$lambda$10);

    /**
     * Draws the filled archive icon with description "归档图标" (archive icon), sized by k0.i with
     * c.b(32.0F) and tinted with v.a.a(composer, v.b).k().
     */
    static final Unit lambda__1032489738$lambda$2(g composer, int changed) {
        h.d(composer, "C67@2590L11,64@2449L223:ArchiveBatchDialog.kt#xfn8ng");
        // For the Function2 lambdas the test is (changed & 3) != 2. Changed = 2 gives false and
        // runs composer.A, while 0, 1 or 3 give true.
        if (composer.D((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(-1032489738, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$-1032489738.<anonymous> (ArchiveBatchDialog.kt:64)");
            }
            u.b(androidx.compose.material.icons.filled.b.a(androidx.compose.material.icons.a.a_4.a()), "归档图标", k0.i((androidx.compose.ui.h) androidx.compose.ui.h.a_4, c.b(32.0F)), v.a.a(composer, v.b).k(), composer, 432, 0);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the title "归档当前阶段" (archive the current stage) with a color, a font weight and a text
     * style obtained from v.a and f.g calls.
     */
    static final Unit lambda__860075657$lambda$3(g composer, int changed) {
        h.d(composer, "C74@2791L10,76@2901L11,72@2714L222:ArchiveBatchDialog.kt#xfn8ng");
        if (composer.D((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(-860075657, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$-860075657.<anonymous> (ArchiveBatchDialog.kt:72)");
            }
            // The style and weight read here go into the 7th and 18th argument slots of m0.b, and
            // the color goes into the 3rd. The other slots are null, zero or false.
            androidx.compose.ui.text.b textStyle = v.a.d(composer, v.b).d();
            f fontWeight = f.g.a();
            m0.b("归档当前阶段", null, v.a.a(composer, v.b).g(), null, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 1572870, 0, 131002);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * Label text "报销批次名称" (reimbursement batch name), with every other m0.b slot left null, zero
     * or false.
     */
    static final Unit lambda__44004216$lambda$4(g composer, int changed) {
        h.d(composer, "C96@3576L14:ArchiveBatchDialog.kt#xfn8ng");
        if (composer.D((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(-44004216, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$-44004216.<anonymous> (ArchiveBatchDialog.kt:96)");
            }
            m0.b("报销批次名称", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hint text showing a sample batch name, passed to m0.b the same way as the label.
     */
    static final Unit lambda_1301749991$lambda$5(g composer, int changed) {
        h.d(composer, "C97@3630L22:ArchiveBatchDialog.kt#xfn8ng");
        if (composer.D((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(1301749991, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$1301749991.<anonymous> (ArchiveBatchDialog.kt:97)");
            }
            m0.b("如：2023年11月出差报销", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * Confirm-button content: checks that the Button receiver is not null, then writes "确认归档"
     * (confirm archive).
     */
    static final Unit lambda__710182045$lambda$0(h0 Button, g composer, int changed) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        h.d(composer, "C178@7686L12:ArchiveBatchDialog.kt#xfn8ng");
        // Function3 lambdas test (changed & 0x11) != 16. Changed = 16 alone makes composer.D
        // receive false, which runs composer.A instead of drawing the text.
        if (composer.D((changed & 0x11) != 16, 1 & changed)) {
            if (h.c()) {
                h.h(-710182045, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$-710182045.<anonymous> (ArchiveBatchDialog.kt:178)");
            }
            m0.b("确认归档", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancel-button content "取消" (Cancel), with the same shape as the confirm lambda but a
     * TextButton receiver.
     */
    static final Unit lambda_796030578$lambda$1(h0 TextButton, g composer, int changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        h.d(composer, "C183@7812L10:ArchiveBatchDialog.kt#xfn8ng");
        if (composer.D((changed & 0x11) != 16, 1 & changed)) {
            if (h.c()) {
                h.h(796030578, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$796030578.<anonymous> (ArchiveBatchDialog.kt:183)");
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

    /**
     * Calls ArchiveBatchDialog with the fixed values 3, 520.5 and 2, the two remembered callbacks
     * and null, inside the usual composer.D branch.
     */
    static final Unit lambda_1138595870$lambda$10(g composer, int changed) {
        h.d(composer, "C198@8139L2,199@8167L2,194@7997L182:ArchiveBatchDialog.kt#xfn8ng");
        if (composer.D((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(1138595870, changed, -1, "wang.joey.invoicemanager.ui.archive.ComposableSingletons$ArchiveBatchDialogKt.lambda$1138595870.<anonymous> (ArchiveBatchDialog.kt:194)");
            }
            // Remembered no-op callbacks, created only on first composition
            h.f(composer, -1026024544, "CC(remember):ArchiveBatchDialog.kt#9igjgp");
            // composer.f() returns what is stored for this position. A new callback is created and
            // passed to composer.M only when that value equals the g.a_4.a() sentinel; otherwise
            // the returned object is used as is.
            Object remembered0 = composer.f();
            if (remembered0 == g.a_4.a()) {
                remembered0 = (Function0<Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda_1138595870$lambda$10$lambda$7$lambda$6;
                composer.M(remembered0);
            }
            Function0 function0 = (Function0) remembered0;
            h.e(composer);
            // The second block repeats the pattern under its own key, -1026023648, for a String
            // callback, and is again closed by h.e before the dialog call.
            h.f(composer, -1026023648, "CC(remember):ArchiveBatchDialog.kt#9igjgp");
            Object remembered1 = composer.f();
            if (remembered1 == g.a_4.a()) {
                remembered1 = (Function1<String, Unit>) ComposableSingletons$ArchiveBatchDialogKt::lambda_1138595870$lambda$10$lambda$9$lambda$8;
                composer.M(remembered1);
            }
            Function1 function1 = (Function1) remembered1;
            h.e(composer);
            ArchiveBatchDialogKt.ArchiveBatchDialog(3, 520.5, 2, function0, function1, null, composer, 28086, 32);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.A();
        }
        return Unit.INSTANCE;
    }

    /**
     * No-op used as the Function0 callback; it only returns Unit.
     */
    static final Unit lambda_1138595870$lambda$10$lambda$7$lambda$6() {
        return Unit.INSTANCE;
    }

    /**
     * No-op String callback: checkNotNullParameter throws on a null argument, and otherwise the
     * string is ignored.
     */
    static final Unit lambda_1138595870$lambda$10$lambda$9$lambda$8(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns its field unchanged, so every caller receives the same lambda object.
     */
    public final Function2<g, Integer, Unit> getLambda$_1032489738$app() {
        return _lambda$_1032489738;
    }

    public final Function2<g, Integer, Unit> getLambda$_44004216$app() {
        return _lambda$_44004216;
    }

    public final Function3<h0, g, Integer, Unit> getLambda$_710182045$app() {
        return _lambda$_710182045;
    }

    public final Function2<g, Integer, Unit> getLambda$_860075657$app() {
        return _lambda$_860075657;
    }

    public final Function2<g, Integer, Unit> getLambda$1138595870$app() {
        return lambda$1138595870;
    }

    public final Function2<g, Integer, Unit> getLambda$1301749991$app() {
        return lambda$1301749991;
    }

    public final Function3<h0, g, Integer, Unit> getLambda$796030578$app() {
        return lambda$796030578;
    }
}
