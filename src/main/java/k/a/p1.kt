package k.a

import k.a.a.LockFreeLinkedListNode
import k.a.a.h

internal class p1 : h(), b1 {
    override fun a(): Boolean {
        return true
    }

    override fun b(): p1 {
        return this
    }
    /**
     * Walks the circular list from g() until it returns to this head node. Only k1 nodes are
     * printed, separated by ", ". Two k1 nodes give "List{Active}[a, b]".
     */
    fun l(type: String): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("List{")
        sb.append(type)
        sb.append("}[")
        var first: Boolean = true
        var cur: LockFreeLinkedListNode = g() as LockFreeLinkedListNode
        while (cur != this) {
            if (cur is k1) {
                val kCur: k1 = cur
                if (first) first = false else sb.append(", ")
                sb.append(kCur)
            }
            cur = cur.i()
        }
        sb.append("]")
        return sb.toString()
    }
    override fun toString(): String {
        // The element listing is produced only when f0.b is set.
        return if (f0.b) l("Active") else super.toString()
    }
}
