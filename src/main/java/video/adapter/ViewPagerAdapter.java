package video.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The live screen's bottom pages; the same pager adapter as the album's.
 */
public class ViewPagerAdapter extends album.adapter.ViewPagerAdapter {

    /**
     * Adds nothing to the album adapter; it only passes the manager up.
     */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
