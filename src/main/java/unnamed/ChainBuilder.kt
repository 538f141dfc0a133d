/*
 * Keeps a newest-first chain of Cell links holding TextRecord values. appendNode pushes a record
 * whose text differs from the head's, or swaps the record in when the text matches, and adds its
 * text length to length. Once that total passes 100000, the oldest cell is cut off.
 */
package unnamed

class ChainBuilder {
    var head: Cell? = null
    var tail: Cell? = null
    var length: Int = 0
    var lastTouched: Long? = null
    var dirty: Boolean = false

    fun appendNode(record: TextRecord) {
        val node = record.content
        dirty = false

        if (record == head?.second as TextRecord?) return

        if (node.text != head?.let { (it.second as TextRecord).content.text }) {
            head = Cell(head, record, (28).toByte())
            tail = null
            length += node.text.length

            // Over the limit: drop the oldest entry
            if (length > 100000) {
                var current: Cell? = head
                if ((current?.first as Cell?) != null) {
                    // Stops on the second-to-last cell, so the assignment below detaches only the
                    // last one.
                    while (((current?.first as Cell?)?.first as Cell?) != null) {
                        current = current?.first as Cell?
                    }

                    current?.first = null
                }
            }

        } else {
            head?.second = record
        }
    }
}
