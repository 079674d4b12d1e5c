/*
 * A Robolectric test of the album tab. It signs up a fresh account, writes two small snapshot
 * files into that account's snapshot folder and opens MainActivity on the album page. It then
 * drives edit mode, selection and delete through the views. await runs the main looper's queued
 * work between checks, so list updates get the chance to land before each assertion.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.velravik.localfile.FileExplore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import album.widget.NoScrollViewPager;
import main.MainActivity;

public class AlbumFragmentTest extends MediaTestBase {

    /** The album tab lists the account's snapshots; selecting one in edit mode counts it in the title, and deleting it removes its file. */
    @Test
    public void listsSnapshotsAndDeletesOne() throws Exception {
        // A new account per run keeps files from other tests out of the folder being counted.
        String user = signUp("album");
        signIn(user);
        File dir = FilePathUtil.getSnapshotDir(BaseApplication.get(), user);
        // The bytes don't matter: only the number of files is checked.
        Files.write(new File(dir, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "b.jpg").toPath(), new byte[]{4, 5, 6});

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(BaseApplication.get(), MainActivity.class)
                        .putExtra("verification", MainActivity.VERIFACATION)).setup().get();
        NoScrollViewPager pager = main.findViewById(com.huawei.ipc_honor.R.id.view_pager);
        // Page 2 is the album. false switches without animation, so the fragment is reached at
        // once.
        pager.setCurrentItem(2, false);
        final AlbumFragment album = (AlbumFragment) ((album.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(2);
        // Waits until the first album page reports both files.
        assertTrue(await(() -> album.mViewPagerAdapter != null
                && ((FileExplore) album.mViewPagerAdapter.getItem(0)).getFileSize() == 2));
        final FileExplore files = (FileExplore) album.mViewPagerAdapter.getItem(0);

        View delete = files.getView().findViewById(com.velravik.local.R.id.delete);
        assertFalse("no edit bar outside edit mode", delete.isShown());
        // Entering edit mode is what shows the delete bar.
        album.onClickSelect();
        assertTrue(delete.isShown());
        RecyclerView grid = files.getView().findViewById(com.velravik.local.R.id.recycle_view);
        // The grid is measured and laid out first, so the row at position 1 has a view holder to
        // click.
        laidOut(grid).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The title reflects the selected count, 1.
        assertEquals(main.getString(com.huawei.ipc_honor.R.string.album_select, 1), album.simplePagerTitleView.getText().toString());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete happens only after the dialog's OK button is pressed.
        confirm.findViewById(com.velravik.local.R.id.velravik_info_dialog_ok_btn).performClick();

        assertTrue(await(() -> files.getFileSize() == 1));
        // Checks that the file is gone from disk, not only from the list.
        assertEquals(1, dir.listFiles().length);
    }
}
