/*
 * Checks that the album tab survives having its view destroyed and rebuilt. A new account signs in
 * and MainActivity is started with the verification extra. Its pager moves to tab 2, and the test
 * waits until the AlbumFragment has set up its inner pager adapter. Detaching and reattaching the
 * fragment then rebuilds its view, and the new inner pager must have an adapter again.
 */
package album;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import base.module.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import album.widget.NoScrollViewPager;
import main.MainActivity;

public class AlbumViewRecreateTest extends MediaTestBase {

    /** When the album tab's view is destroyed and made again, its new pager shows the album again. */
    @Test
    public void recreatedViewGetsItsPagerBack() throws Exception {
        signIn(signUp("albumview"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(BaseApplication.get(), MainActivity.class)
                        .putExtra("verification", MainActivity.VERIFACATION)).setup().get();
        NoScrollViewPager pager = main.findViewById(com.huawei.ipc_honor.R.id.view_pager);
        // Tab 2 is the album tab, as the cast on the next line expects; false turns off the scroll
        // animation.
        pager.setCurrentItem(2, false);
        final AlbumFragment album = (AlbumFragment) ((album.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(2);
        // Waits for the fragment to finish its setup, so the detach below tears down a fully built
        // view.
        assertTrue(await(() -> album.mViewPagerAdapter != null));

        // Detach destroys the fragment's view but keeps the instance. commitNow runs each step at
        // once, so the view is gone before attach builds a new one.
        main.getSupportFragmentManager().beginTransaction().detach(album).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(album).commitNow();

        // The inner pager reuses the id view_pager, so it must be looked up in the fragment's view
        // and not the activity's.
        NoScrollViewPager albumPager = album.getView().findViewById(com.huawei.ipc_honor.R.id.view_pager);
        assertNotNull(albumPager.getAdapter());
    }
}
