/*
 * Stand-in for cn.sharesdk.framework.Platform of ShareSDK (not served; sharing is not rebuilt): a
 * share target, known by its name.
 */
package cn.sharesdk.framework;

public class Platform {
    /** The action code reported for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
