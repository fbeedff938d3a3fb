/*
 * Picks a call by kind, casting receiver to that branch's type and passing p; a mismatched
 * receiver throws ClassCastException.
 */
package format

        0 -> (receiver as FieldAccessor).read(p)
        1 -> (receiver as LabelledLookup)(p)
        2 -> (receiver as FieldAccessor).property.get(p)
        3 -> (receiver as Matcher<Any?>).matches(p)
        4 -> {
            // Kind 4 ignores p: it returns true, or throws NullPointerException if receiver is
            // null.
            receiver!!
            true
        }
        5 -> throw NullPointerException()
        6 -> (receiver as FieldAccessor).read(p)
        7 -> (receiver as FieldAccessor).read(p)
        else -> (receiver as KeyInputState)(p as KeyEventHolder)
