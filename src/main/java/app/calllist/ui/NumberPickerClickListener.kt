package app.calllist.ui

typealias NumberPickerClickListener = CallsPickerListener
