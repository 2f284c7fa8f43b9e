/*
 * Callback used to ask a tabbed screen to switch to a given tab position.
 */
package com.eldatia.b2b.wholesaler_module.income_details.interfaces;

public interface SelectTabListener {
   void onSelectTab(int position);
}
