/*
 * Creates a ThemeOperation when constructed and keeps it in a private field.
 */
package com.eldatia.b2b.module.home.model;

import com.eldatia.b2b.databases.business.ThemeOperation;

public class HomeV3Model {
    private ThemeOperation mOperation;

    public HomeV3Model(){
        mOperation = new ThemeOperation();
    }
}
