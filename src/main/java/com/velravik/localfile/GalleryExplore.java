/*
 * Shows the medias that FileExplore left in DataCache, either all of them or just the one at the
 * given index. They appear in a ViewPager whose pages are rebuilt from mMedias, with a bottom
 * thumbnail strip kept on the same position in both directions. The title shows the current file's
 * date and time, and the index shows its place. Share, play and save hand the file to other apps.
 * Delete removes it from disk, from DataCache and from the pager, and closes the screen once none
 * remain.
 */
package com.velravik.localfile;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velravik.local.R;
import com.velravik.localfile.bean.Media;
import com.velravik.localfile.constant.MediaType;
import com.velravik.localfile.util.DataCache;
import com.velravik.localfile.util.InfoDialog;
import com.velravik.localfile.wedgit.HackyGallery;
import com.velravik.localfile.wedgit.HackyViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Pages through the album's medias (DataCache.cachedMedias) one at a time, with a strip of
 * thumbnails below. Recordings open in the phone's video player. The current file can be
 * shared, deleted or saved to the phone's gallery.
 */
@SuppressWarnings("deprecation")
public class GalleryExplore extends AppCompatActivity {

    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_SINGLE = "single";
    private static final String FILE_PROVIDER = "com.huawei.ipc_honor.fileprovider";
    /**
     * Once the guide overlay is tapped, this key holds 1 in the "guide" preferences, and the
     * overlay stays hidden from then on.
     */
    private static final String KEY_GUIDE = "guide_gallery";

    @BindView(R.id.guide_file)
    RelativeLayout mGuideFile;
    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_little)
    TextView mTitleLittle;
    @BindView(R.id.thumb_gallery)
    Gallery mThumbGallery;
    @BindView(R.id.titlebar)
    RelativeLayout mTitlebar;
    @BindView(R.id.thumb_gallery_bottom)
    HackyGallery mThumbGalleryBottom;
    @BindView(R.id.share)
    TextView mShare;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.popup_bar)
    FrameLayout mPopupBar;
    @BindView(R.id.index)
    TextView mIndexTv;

    /**
     * This screen's own copy of the list, which the pager, strip and title all index into. Deletes
     * remove from both this list and DataCache.
     */
    private final List<Media> mMedias = new ArrayList<>();
    private MediaPagerAdapter mPagerAdapter;
    private ThumbAdapter mThumbAdapter;

    /**
     * @param single true shows only the media at index, without paging or thumbnails
     */
    public static void startActivity(Context context, int index, boolean single) {
        // The index refers to DataCache.cachedMedias, which the caller fills before starting this
        // screen.
        Intent intent = new Intent(context, GalleryExplore.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_SINGLE, single);
        context.startActivity(intent);
    }

    /**
     * The MediaStore content uri of a picture file, adding the picture to MediaStore when it isn't there.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks the file up by its path in the images table. For example, a row with id 42 gives
        // the images content uri with /42 appended.
        String path = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no row and no file on disk there is nothing to register, so null is returned.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // Only the path column is inserted; the returned uri is whatever the resolver's insert
        // gives back.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_gallery_explore);
        ButterKnife.bind(this);
        List<Media> cached = DataCache.getInstance().cachedMedias;
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // An empty cache, or an index outside it such as -1 or the size itself, closes the screen
        // at once.
        if (index < 0 || index >= cached.size()) {
            finish();
            return;
        }
        if (single) {
            mMedias.add(cached.get(index));
            // In single mode the list holds one file, so the start position becomes 0.
            index = 0;
        } else {
            mMedias.addAll(cached);
        }
        // The top thumbnail gallery is never shown. Only the bottom strip is used, and not in
        // single mode.
        mThumbGallery.setVisibility(View.GONE);
        mThumbGalleryBottom.setVisibility(single ? View.GONE : View.VISIBLE);
        SharedPreferences sp = getSharedPreferences("guide", Context.MODE_PRIVATE);
        // The guide shows while the stored value is 0, which is also the value when none is
        // stored.
        mGuideFile.setVisibility(sp.getInt(KEY_GUIDE, 0) == 0 ? View.VISIBLE : View.GONE);

        mPagerAdapter = new MediaPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mThumbAdapter = new ThumbAdapter();
        mThumbGalleryBottom.setAdapter(mThumbAdapter);
        mThumbGalleryBottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position checks in both listeners stop the pager and strip from setting each
                // other again when they already agree.
                if (mViewPager.getCurrentItem() != position) {
                    // false switches pages without the scroll animation.
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title and index follow each page change, whether a swipe or a strip tap
                // caused it.
                showInfo(position);
                if (mThumbGalleryBottom.getSelectedItemPosition() != position) {
                    mThumbGalleryBottom.setSelection(position);
                }
            }
        });
        mViewPager.setCurrentItem(index, false);
        mThumbGalleryBottom.setSelection(index);
        // ViewPager reports onPageSelected only when the item changes, so for index 0 no callback
        // fires; that is why showInfo is called directly.
        showInfo(index);
    }

    @OnClick(R.id.guide_file)
    public void onClickGuide() {
        mGuideFile.setVisibility(View.GONE);
        // apply saves in the background; the overlay is already hidden.
        getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt(KEY_GUIDE, 1).apply();
    }

    @OnClick({R.id.back, R.id.share, R.id.delete, R.id.save})
    public void onClick(View view) {
        // With no valid current page, the buttons do nothing.
        Media media = current();
        if (media == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.share) {
            share(media);
        } else if (id == R.id.delete) {
            confirmDelete(media);
        } else if (id == R.id.save) {
            save(media);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    private Media current() {
        int position = mViewPager.getCurrentItem();
        // Null when the pager position falls outside mMedias.
        return position >= 0 && position < mMedias.size() ? mMedias.get(position) : null;
    }

    private void showInfo(int position) {
        if (position < 0 || position >= mMedias.size()) {
            return;
        }
        Date date = new Date(mMedias.get(position).getTime());
        mTitle.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
        mTitleLittle.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date));
        // Shown one-based, so position 2 of 5 files reads 3/5.
        mIndexTv.setText((position + 1) + "/" + mMedias.size());
    }

    private void toggleBars() {
        // A page tap flips the title bar and button bar together, using the title bar's state as
        // the reference.
        int visibility = mTitlebar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTitlebar.setVisibility(visibility);
        mPopupBar.setVisibility(visibility);
        // The strip follows only when there is more than one file, so in single mode it stays
        // hidden.
        if (mMedias.size() > 1) {
            mThumbGalleryBottom.setVisibility(visibility);
        }
    }

    private Uri shareUri(Media media) {
        // A content uri from FileProvider. Other apps can open it only because the read-permission
        // flag is added where it is sent.
        return FileProvider.getUriForFile(this, FILE_PROVIDER, media.getFile());
    }

    private void play(Media media) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Recordings are always opened as video/mp4.
        intent.setDataAndType(shareUri(media), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void share(Media media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(media.getMediaType() == MediaType.RECORD ? "video/mp4" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, shareUri(media));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Makes the file known to the phone's gallery.
     */
    private void save(Media media) {
        String mime = media.getMediaType() == MediaType.RECORD ? "video/mp4" : "image/jpeg";
        // The scan runs without a callback, so the toast below appears whether or not the scan
        // succeeds.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{media.getPath()}, new String[]{mime}, null);
        Toast.makeText(this, R.string.save, Toast.LENGTH_SHORT).show();
    }

    private void confirmDelete(final Media media) {
        InfoDialog.create(this).hasTitleView(false)
                .setInfoMessage(R.string.delete)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            delete(media);
                        }
                    }
                }).show();
    }

    private void delete(Media media) {
        // Reuses FileExplore's delete, so a recording's thumbnail goes too.
        FileExplore.deleteMedia(this, media);
        // Removed from DataCache too, so a later open of this screen from the same cache won't
        // list it.
        DataCache.getInstance().cachedMedias.remove(media);
        // The index is taken before removal so the view can stay at the same slot.
        int position = mMedias.indexOf(media);
        mMedias.remove(media);
        // Once the last file is gone there is nothing to show, so the screen closes.
        if (mMedias.isEmpty()) {
            finish();
            return;
        }
        mPagerAdapter.notifyDataSetChanged();
        mThumbAdapter.notifyDataSetChanged();
        // The same slot now holds the following file. When the last one was removed it moves back
        // one, so deleting position 3 of 4 shows position 2.
        int next = Math.min(position, mMedias.size() - 1);
        mViewPager.setCurrentItem(next, false);
        mThumbGalleryBottom.setSelection(next);
        showInfo(next);
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own FrameLayout, so identity matches a view to its
            // page.
            return view == object;
        }

        /**
         * Because no page is reported as kept, notifyDataSetChanged destroys and recreates every
         * live page, so a removed file's page can't linger.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Rebuilds the pages after a delete.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Media media = mMedias.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(image).load(media.getFile()).into(image);
            // Recordings get a centered play button that opens the video player; the page itself
            // shows the file through Glide.
            if (media.getMediaType() == MediaType.RECORD) {
                ImageView playBtn = new ImageView(container.getContext());
                playBtn.setImageResource(android.R.drawable.ic_media_play);
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(media);
                    }
                });
                page.addView(playBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            // A tap on the page outside the play button toggles the bars.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleBars();
                }
            });
            // The page must be added to the container here and returned as the object that
            // isViewFromObject recognises.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned above, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    private class ThumbAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedias.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so after a delete they refer to different files.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused when they are ImageViews; otherwise a new one is made.
            ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // This is 56 dp in pixels for square cells, for example 168 px at density 3.
            int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
            thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(thumb).load(mMedias.get(position).getFile()).into(thumb);
            return thumb;
        }
    }
}
