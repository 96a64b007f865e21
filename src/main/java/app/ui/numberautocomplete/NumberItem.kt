package app.ui.numberautocomplete

/**
 * One suggestion of the number field.
 */
data class NumberItem(val number: String)
