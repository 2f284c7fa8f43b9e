/*
 * Stands in for
 * net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator of
 * MagicIndicator (not served): the mark under the titles of a CommonNavigator, told where the
 * titles are and how the pager moves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
