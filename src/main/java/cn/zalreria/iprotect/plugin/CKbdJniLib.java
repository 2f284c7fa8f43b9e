package cn.zalreria.iprotect.plugin;

/**
 * Handle of one keyboard instance in the keyboard's native library. The library is not part of
 * the app here: the handle stays 0, nothing is typed into it, and destroy() has nothing to free.
 */
public class CKbdJniLib {

    /**
     * The native keyboard handle; receivers build their broadcast action from it.
     */
    public int kbd_handle;

    private final String name;

    public CKbdJniLib(String name) {
        this.name = name;
    }

    /**
     * Number of characters typed so far (the plain text itself never leaves the native side).
     */
    public int getPlaitextLen() {
        // Always 0, because no native side ever receives typed characters.
        return 0;
    }

    public void destroy() {
        // Only the handle is reset; no native state exists to free.
        kbd_handle = 0;
    }
}
