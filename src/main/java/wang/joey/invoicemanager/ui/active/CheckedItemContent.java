/*
 * Draws the lazy-list row at a given index and always marks it as checked. Each pass reads the
 * item from items and builds three row callbacks: ItemCheckedListener around onToggleChecked,
 * ItemOpenDialogAction around onOpenAddDialog, and ItemDeleteAction around the item and
 * itemToDeleteDelegate. Each callback is cached in the composer's remembered slots and rebuilt
 * only when its inputs change, so unchanged rows reuse the same objects. All three are passed to
 * InvoiceListItem.
 */
package wang.joey.invoicemanager.ui.active;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import wang.joey.invoicemanager.data.entity.InvoiceItem;

// Lazy list row content for the checked invoices.
public final class CheckedItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    /**
     * The index the lazy list passes in is looked up in this list, so it must cover every index
     * the list can request.
     */
    private final List<InvoiceItem> items;
    private final Function2<Long, Boolean, Unit> onToggleChecked;
    private final Function1<InvoiceItem, Unit> onOpenAddDialog;
    /**
     * A single state holder shared by every row built from this instance; each row's delete action
     * receives it.
     */
    private final MutableState<InvoiceItem> itemToDeleteDelegate;

    public CheckedItemContent(List<InvoiceItem> items, Function2<Long, Boolean, Unit> onToggleChecked,
            Function1<InvoiceItem, Unit> onOpenAddDialog, MutableState<InvoiceItem> itemToDeleteDelegate) {
        this.items = items;
        this.onToggleChecked = onToggleChecked;
        this.onOpenAddDialog = onOpenAddDialog;
        this.itemToDeleteDelegate = itemToDeleteDelegate;
    }

    @Override
    public Unit invoke(LazyItemScope $this$items, Integer index, Composer composer, Integer $changed) {
        invoke($this$items, index.intValue(), composer, $changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$items, int index, Composer composer, int $changed) {
        ComposerKt.sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma");
        // $dirty starts from the caller's change bits. Any group the caller left at zero is filled
        // in by asking the composer whether the scope or the index changed.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.changed($this$items) ? 4 : 2;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless the masked dirty bits equal 0x92, and in that case shouldExecute
        // decides. When the body is skipped, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(($dirty & 0x93) != 0x92, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, $dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }

            // An index outside items makes List.get throw.
            InvoiceItem item = items.get(index);
            // The replace group holds the three remembered slots below. They are read back by
            // position, so reordering or removing one would return the wrong cached object on the
            // next pass.
            composer.startReplaceGroup(1760542897);
            ComposerKt.sourceInformation(composer,
                    "CN(item)*260@11719L52,261@11814L25,262@11884L23,257@11557L380:ActiveInvoiceScreen.kt#wxpgcc");

            ComposerKt.sourceInformationMarkerStart(composer, -220298102, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // The non-short-circuit | makes both changed calls run, so each one records its value
            // in the slot table. The listener is rebuilt when either value differs, or when the
            // slot is still empty on the first composition.
            boolean checkedChangeInvalid = composer.changed(onToggleChecked) | composer.changed(item);
            Object onCheckedChange = composer.rememberedValue();
            if (checkedChangeInvalid || onCheckedChange == Composer.Companion.getEmpty()) {
                onCheckedChange = new ItemCheckedListener(onToggleChecked, item);
                composer.updateRememberedValue(onCheckedChange);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, -220295089, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // Same rule as above: the dialog action is rebuilt when onOpenAddDialog or the item
            // differs.
            boolean addToArchiveInvalid = composer.changed(onOpenAddDialog) | composer.changed(item);
            Object onAddToArchiveClick = composer.rememberedValue();
            if (addToArchiveInvalid || onAddToArchiveClick == Composer.Companion.getEmpty()) {
                onAddToArchiveClick = new ItemOpenDialogAction(onOpenAddDialog, item);
                composer.updateRememberedValue(onAddToArchiveClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, -220292851, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // Only the item is compared, so the delete action keeps the holder it was first built
            // with until the item changes.
            boolean deleteInvalid = composer.changed(item);
            Object onDeleteClick = composer.rememberedValue();
            if (deleteInvalid || onDeleteClick == Composer.Companion.getEmpty()) {
                onDeleteClick = new ItemDeleteAction(item, itemToDeleteDelegate);
                composer.updateRememberedValue(onDeleteClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            // 显示为已勾选状态
            ActiveInvoiceScreenKt.InvoiceListItem(item, true, (Function1) onCheckedChange,
                    (Function0) onAddToArchiveClick, (Function0) onDeleteClick, composer, 48);
            // This call closes the group opened by startReplaceGroup, and both must run on the
            // same path.
            composer.endReplaceGroup();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Reached when the inputs are unchanged; the composer keeps the row emitted last time.
        composer.skipToGroupEnd();
    }
}
