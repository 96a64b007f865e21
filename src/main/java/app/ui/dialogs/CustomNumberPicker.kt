package app.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The number picker of the app's dialogs. The third constructor argument is not used.
 */
class CustomNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, unused: Int = 0) :
    NumberPicker(context, attrs)
