/*
 * Stand-in for the two Anko (org.jetbrains.anko) view helpers that the Kotlin screens import:
 * the textColor property of a TextView and View.onClick. Anko is not served by the registry.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

/** The text colour of a TextView as a property; reading it gives the current text colour. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Sets a click listener from a function. */
fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener(l)
}
