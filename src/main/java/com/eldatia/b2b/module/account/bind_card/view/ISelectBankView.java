/*
 * Receives the mixed TypeItem rows for the bank picker and, separately, the index letters.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.TypeItem;

import java.util.List;

public interface ISelectBankView extends IBaseView {

    void showBankList(List<TypeItem> itemList);


    void showLetterList(List<String> letterList);
}
