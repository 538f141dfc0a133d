/*
 * Runs one of three actions against a SelectionController, chosen by type at construction. Type 0
 * reports whether the controller is enabled. Type 1 selects all text. Any other type calls
 * onAction, if it is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextFieldAction implements Function0 {
    public final SelectionController target;
    public final byte type;

    public TextFieldAction(SelectionController controller, byte b) {
        this.type = b;
        this.target = controller;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return Boolean.valueOf(!target.disabled);
            case 1:
                SelectionController controller = target;
                // Selects all text: for "hello" the range is 0 to 5. onValueChange receives the
                // new value before lastSelection and textValue are updated, and
                // showSelection(true) runs last.
                EditValue value = SelectionController.createValue(controller.getTextValue().annotatedText, TextRanges.range(0, controller.getTextValue().annotatedText.text.length()));
                controller.onValueChange.invoke(value);
                long v = value.selection;
                controller.lastSelection = new SelectionRange(v);
                controller.textValue = EditValue.copy(controller.textValue, null, v, 5);
                controller.showSelection(true);
                return Unit.INSTANCE;
            default:
                Function0 function0 = target.onAction;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
