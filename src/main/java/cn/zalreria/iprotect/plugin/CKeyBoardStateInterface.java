package cn.zalreria.iprotect.plugin;

/**
 * Told when a keyboard opens, closes or its content changes.
 */
public interface CKeyBoardStateInterface {

    /**
     * invokeAction tells which of those events happened.
     */
    void receive(String invokeAction, String value, String name, int viewId);
}
