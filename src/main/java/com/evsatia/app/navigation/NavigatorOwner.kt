/*
 * Lets a component expose the Navigator it uses for fragment navigation.
 */
package com.evsatia.app.navigation

interface NavigatorOwner {

  val navigator: Navigator
}
