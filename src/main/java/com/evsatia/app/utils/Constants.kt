/*
 * Holds app-wide constants: a Spanish locale and an opaque black default category colour.
 */
package com.evsatia.app.utils

import java.util.Locale

object Constants {
  val SPANISH_LOCALE = Locale("es", "ES")

  val DEFAULT_CATEGORY_COLOR = 0xFF000000.toInt()
}
