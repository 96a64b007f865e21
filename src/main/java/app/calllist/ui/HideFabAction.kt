/*
 * Waits four seconds and then hides the fabAddToCallList button on the main thread; HideFabAction
 * wraps this as a suspend function value and ignores its scope.
 */
package app.calllist.ui

import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.zenvotia.autodialer2.R

suspend fun hideFabAddToCallList(fragment: CallListFragment){
    // delay can be cancelled, so cancelling the coroutine before four seconds pass leaves the
    // button shown.
    delay(4000L)
    withContext(Dispatchers.Main) {
        fragment.findViewById<FloatingActionButton>(R.id.fabAddToCallList)
            .hide()
    }
}

class HideFabAction(private val fragment: CallListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = hideFabAddToCallList(fragment)
}
