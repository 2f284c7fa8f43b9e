package cn.zalreria.iprotect.plugin;

/**
 * Attributes of a secure input field: its keyboard name and the character shown for each typed
 * character.
 */
public class CEditTextAttrSet {

    public String name;

    /**
     * Defaults to '*' when the caller does not set another mask.
     */
    public char maskChar = '*';
}
