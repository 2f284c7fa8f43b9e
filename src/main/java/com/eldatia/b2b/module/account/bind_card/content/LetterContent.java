package com.eldatia.b2b.module.account.bind_card.content;

import com.torsanix.model.basic_entity.ItemContent;

/**
 * A letter section header (A–Z) in the bank list.
 */
public class LetterContent implements ItemContent {

    /**
     * The header text is stored as given. No check is made that it is a single letter.
     */
    private String letter;

    public LetterContent(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }
}
