/*
 * Makes NumberItem here the very same type as the shared suggestion item, not a copy.
 */
package ru.zenvotia.autodialer2.ui.number_autocomplete

typealias NumberItem = app.ui.numberautocomplete.NumberItem
