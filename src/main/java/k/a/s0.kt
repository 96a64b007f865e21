package k.a

import k.a.a.c
import k.a.a.l

abstract class s0 : y() {
    var e: Long = 0
    var f: Boolean = false
    var g: c<m0<*>>? = null
    fun v(unconfined: Boolean = false) {
        e += t(unconfined)
        if (!unconfined) f = true
    }

    /**
     * One Long holds both counts: a confined use adds 1 and an unconfined use adds 1 shl 32. Two
     * confined uses and one unconfined use give 4294967298.
     */
    fun t(unconfined: Boolean): Long =
        (if (unconfined) (1L shl 32) else 1L)

    fun s(unconfined: Boolean = false) {
        e -= t(unconfined)
        // Shutdown waits until every registered use has been released.
        if (e > 0) return
        if (f0.a && e != 0L) throw AssertionError()
        // Shutdown runs only if a confined use was ever registered.
        if (f) {
            this as t0
            // mark this event loop as completed
            x1.a.set(null)
            this.isCompleted = true
            if (f0.a && !this.isCompleted) throw AssertionError()
            // close the queue
            while (true) {
                val queue = this._queue
                if (queue == null) {
                    if (t0.h_2.compareAndSet(this, null, v0.b)) break
                } else {
                    if (queue is l<*>) {
                        queue.c()
                        break
                    } else if (queue === v0.b) {
                        break
                    } else {
                        // otherwise transform into lock-free queue
                        val lockFreeQueue = l<Runnable>(8, true)
                        lockFreeQueue.b(queue as Runnable)
                        if (t0.h_2.compareAndSet(this, queue, lockFreeQueue)) break
                    }
                }
            }
            while (this.E() <= 0L) {
                // repeat until E() returns a positive value
            }
            // process the remaining delayed tasks
            val now = System.nanoTime()
            // Drains delayed tasks one at a time, taking index 0 under the heap's lock, until it
            // is empty.
            while (true) {
                val task = ((this._delayed as t0.c?) ?: break).let {
                    synchronized(it) { if (it._size > 0) it.c(0) else null }
                } as t0.b_2? ?: break
                this.z(now, task)
            }
        }
    }

    /**
     * True while at least one unconfined use is counted.
     */
    fun w() = e >= t(true)
    fun x(): Boolean {
        val queue = g ?: return false
        val head = queue.b
        var task: m0<*>? = null
        // Head equal to tail means the ring is empty.
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            // The mask wraps the index, so the array size must stay a power of two.
            queue.b = (head + 1) and (elements.size - 1)
            task = element as m0<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun u(task: m0<*>) {
        val queue = g
            ?: c<m0<*>>().also { g = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // the ring buffer is full: double its size
        if (queue.c == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any?>(size shl 1)
            m.v.t.G(elements, newElements, 0, head, 0, 10)
            val current = queue.a
            val currentHead = queue.b
            m.v.t.G(current, newElements, current.size - currentHead, 0, currentHead, 4)
            queue.a = newElements
            queue.b = 0
            // After growth, the elements start at index 0, so the tail is the old size. A full
            // ring of 16 becomes 32 slots with the tail at 16.
            queue.c = size
        }
    }
}
