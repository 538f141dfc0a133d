/*
 * Draws one lazy-list row for the item at an index and always passes false as its checked flag. It
 * works like CheckedItemContent: three per-row callbacks are wrapped around the item and cached in
 * the composer's remembered slots, and each is rebuilt only when the values it is compared on
 * differ. Toggling goes through onToggleChecked, the archive action through onOpenAddDialog, and
 * delete through ItemDeleteAction with the shared itemToDeleteDelegate.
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

// Lazy list row content for the unchecked invoices.
public final class UncheckedItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    /**
     * The row index is read from this list, so the list must hold every index the lazy list asks
     * for.
     */
    private final List<InvoiceItem> items;
    private final Function2<Long, Boolean, Unit> onToggleChecked;
    private final Function1<InvoiceItem, Unit> onOpenAddDialog;
    /**
     * The same holder is given to the delete action of every row this instance draws.
     */
    private final MutableState<InvoiceItem> itemToDeleteDelegate;

    public UncheckedItemContent(List<InvoiceItem> items, Function2<Long, Boolean, Unit> onToggleChecked,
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
        // The caller's change bits are copied. Where a bit group is still zero, composer.changed
        // on the scope or the index decides which bit is set.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= composer.changed($this$items) ? 4 : 2;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.changed(index) ? 32 : 16;
        }
        // If the masked dirty bits equal 0x92, shouldExecute may skip the body. Otherwise the row
        // is rebuilt, and the else path ends in skipToGroupEnd.
        if (composer.shouldExecute(($dirty & 0x93) != 0x92, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, $dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }

            // List.get throws if the index is past the end of items.
            InvoiceItem item = items.get(index);
            // This group wraps the remembered values, which the composer looks up in the order
            // they are read. Their order here must stay the same on every pass.
            composer.startReplaceGroup(-860397130);
            ComposerKt.sourceInformation(composer,
                    "CN(item)*280@12587L52,281@12678L25,282@12744L23,277@12436L357:ActiveInvoiceScreen.kt#wxpgcc");

            ComposerKt.sourceInformationMarkerStart(composer, -859034212, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // Both changed calls always run because | does not short-circuit. A new
            // ItemCheckedListener replaces the cached one when the callback or the item differs,
            // or when the slot holds Composer.Empty.
            boolean checkedChangeInvalid = composer.changed(onToggleChecked) | composer.changed(item);
            Object onCheckedChange = composer.rememberedValue();
            if (checkedChangeInvalid || onCheckedChange == Composer.Companion.getEmpty()) {
                onCheckedChange = new ItemCheckedListener(onToggleChecked, item);
                composer.updateRememberedValue(onCheckedChange);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, -859031327, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // The dialog action is rebuilt under the same rule, keyed on onOpenAddDialog and the
            // item.
            boolean addToArchiveInvalid = composer.changed(onOpenAddDialog) | composer.changed(item);
            Object onAddToArchiveClick = composer.rememberedValue();
            if (addToArchiveInvalid || onAddToArchiveClick == Composer.Companion.getEmpty()) {
                onAddToArchiveClick = new ItemOpenDialogAction(onOpenAddDialog, item);
                composer.updateRememberedValue(onAddToArchiveClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, -859029217, "CC(remember):ActiveInvoiceScreen.kt#9igjgp");
            // The delete action is compared on the item alone, and itemToDeleteDelegate is not
            // checked.
            boolean deleteInvalid = composer.changed(item);
            Object onDeleteClick = composer.rememberedValue();
            if (deleteInvalid || onDeleteClick == Composer.Companion.getEmpty()) {
                onDeleteClick = new ItemDeleteAction(item, itemToDeleteDelegate);
                composer.updateRememberedValue(onDeleteClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            // 显示未核对/待打印状态
            ActiveInvoiceScreenKt.InvoiceListItem(item, false, (Function1) onCheckedChange,
                    (Function0) onAddToArchiveClick, (Function0) onDeleteClick, composer, 48);
            // Closes the replace group started before the remembered slots, keeping the composer's
            // groups balanced.
            composer.endReplaceGroup();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // When the body is skipped, the composer moves past this group and leaves the earlier row
        // in place.
        composer.skipToGroupEnd();
    }
}
