/*
 * Both fields are MutableLiveData, so an observer sees only the latest value and a new observer
 * gets the current value at once.
 */
package app.dialer2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the two tabs of MainActivity: state carries the single-number run to the list tab,
 * eventCallCompleted tells the dialer tab that a list run starts.
 */
class DialerViewModel : ViewModel() {
    val state = MutableLiveData<MsgNumber>()
    val eventCallCompleted = MutableLiveData<Boolean>()
}
