/*
 * Stands in for
 * net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView of
 * MagicIndicator (not served): one title of a CommonNavigator. onEnter and onLeave tell how far
 * (0 to 1) the title is becoming, or stops being, the selected one while the pager moves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
