package util.log

import timber.log.Timber

object AppLogger {
    val tree = Tree()

    class Tree {
        fun debug(message: String) = Timber.d(message)

        fun error(message: String?) = Timber.e(message)
    }
}
