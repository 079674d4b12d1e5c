// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which is not served here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * A mark drawn under the tabs that follows the pager between the title views.
 */
public interface IPagerIndicator {
    /**
     * The library's indicator gets PositionData lists instead.
     */
    void onTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
