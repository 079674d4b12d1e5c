/*
 * Scans the signed-in user's snapshot and recording folders on a worker thread. It then groups the
 * files by calendar day into one flat list of day headers and files, which a four-column grid
 * shows with each header on a full row. Selection lives on the Media objects themselves, and
 * updateSelection refreshes the popup bar, select count, buttons and listener from it. Taps either
 * toggle selection or hand the whole list to GalleryExplore through DataCache. Deletes remove
 * files from disk and then rescan, and every onResume rescans as well.
 */
package com.velravik.localfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garviza.foundation.file.FilePathUtil;
import com.velravik.local.R;
import com.velravik.localfile.bean.Media;
import com.velravik.localfile.constant.MediaType;
import com.velravik.localfile.util.DataCache;
import com.velravik.localfile.util.FileUtils;
import com.velravik.localfile.util.InfoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * The local album: the signed-in user's snapshots and recordings, newest day first, in a grid
 * under a header for each day. A tap opens GalleryExplore at the file; in edit mode taps select
 * files, which can then be shared or deleted.
 */
public class FileExplore extends Fragment {

    /**
     * Argument key holding the media type's enum name, read back in onCreateView.
     */
    private static final String KEY_MEDIA_TYPE = "media_type";
    private static final String FILE_PROVIDER = "com.huawei.ipc_honor.fileprovider";
    /**
     * Columns in the grid; a day header spans all of them and a file takes one.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Which medias the album lists.
     */
    public static class Selector {
        /**
         * HYBIRD, the default, passes both filters in scan, so both folders are read.
         */
        private MediaType mMediaType = MediaType.HYBIRD;

        public MediaType getMediaType() {
            return mMediaType;
        }

        public static class Builder {
            private final Selector mSelector = new Selector();

            public Builder setMediaType(MediaType mediaType) {
                mSelector.mMediaType = mediaType;
                return this;
            }

            public Selector build() {
                return mSelector;
            }
        }
    }

    /**
     * Tells the host how much of the album a delete removed; set with setOnDeleteAllListener.
     */
    public interface OnDeleteAllListener {
        /** Every file of the album was deleted. */
        void onDeleteAll();

        /** Some files were deleted. */
        void onDelete();
    }

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.edit)
    TextView mEdit;
    @BindView(R.id.popup_bar)
    View mPopupBar;
    @BindView(R.id.share)
    TextView mShareBtn;
    @BindView(R.id.delete)
    TextView mDeleteBtn;
    @BindView(R.id.select_num)
    TextView mSelectNumTv;
    @BindView(R.id.empty_view)
    RelativeLayout mTvNofile;
    @BindView(R.id.zone_display)
    ImageView mDisplayZone;
    @BindView(R.id.titlebar)
    RelativeLayout mTitleLayout;

    /**
     * Main-thread handler that carries scan results back to the UI; cleared in onDestroyView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Flat grid model in display order: a String is a day header and a Media is a file.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Every listed file in sorted order. Selection state, counts and the list GalleryExplore pages
     * through all come from here.
     */
    private final List<Media> mMedias = new ArrayList<>();
    private MediaType mMediaType = MediaType.HYBIRD;
    private OnFileScanResultListener mOnFileScanResultListener;
    private OnDeleteAllListener mOnDeleteAllListener;
    private Unbinder mUnbinder;
    private MediaAdapter mAdapter;
    /**
     * In edit mode, taps toggle selection and the popup bar with checkboxes shows.
     */
    private boolean mEditMode;

    public static FileExplore newInstance(Selector selector, OnFileScanResultListener listener) {
        FileExplore fragment = new FileExplore();
        Bundle bundle = new Bundle();
        // The enum is stored by name so it survives in the arguments. The listener is only a
        // field, so a fragment rebuilt from its arguments has none.
        bundle.putString(KEY_MEDIA_TYPE, selector.getMediaType().name());
        fragment.setArguments(bundle);
        fragment.mOnFileScanResultListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_file_explore, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The name came from MediaType.name(), so valueOf finds it; with no stored value,
            // HYBIRD is used.
            mMediaType = MediaType.valueOf(getArguments().getString(KEY_MEDIA_TYPE, MediaType.HYBIRD.name()));
        }
        // Inside the album page the page's own header offers select and edit.
        mTitleLayout.setVisibility(View.GONE);
        mPopupBar.setVisibility(View.GONE);
        mDisplayZone.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all four spans, so every day starts a new row. For example, a day
                // of 5 files fills a header row, a row of 4 and a row of 1.
                return mItems.get(position) instanceof String ? SPAN_COUNT : 1;
            }
        });
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MediaAdapter();
        mRecycleView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume picks up files added or removed while another screen was in
        // front.
        scan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending result posts. Unbinding below sets the bound views to null, which
        // showMedias and updateSelection check before touching them.
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public void setOnDeleteAllListener(OnDeleteAllListener listener) {
        mOnDeleteAllListener = listener;
    }

    /**
     * Counts files, not grid rows. It drops as soon as delete removes files, before the rescan
     * finishes.
     */
    public int getFileSize() {
        return mMedias.size();
    }

    public void changeEditMode() {
        mEditMode = !mEditMode;
        // Leaving edit mode clears every selection so none carries over to the next edit session.
        if (!mEditMode) {
            for (Media media : mMedias) {
                media.setSelected(false);
            }
        }
        updateSelection();
    }

    public void toggleSelectedAll(boolean selectAll) {
        for (Media media : mMedias) {
            media.setSelected(selectAll);
        }
        updateSelection();
    }

    @OnClick({R.id.back, R.id.edit, R.id.share, R.id.delete})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.edit) {
            changeEditMode();
        } else if (id == R.id.share) {
            // Share and delete act on the current selection; an empty one makes both return
            // without doing anything.
            share(getSelected());
        } else if (id == R.id.delete) {
            confirmDelete(getSelected());
        }
    }

    /**
     * Lists the files on a background thread, then shows them.
     */
    private void scan() {
        // Without a signed-in user or a host context there are no folders to read, so the list is
        // left as it is.
        final String userName = DataCache.getInstance().mUsername;
        final Context context = getContext() == null ? null : getContext().getApplicationContext();
        if (userName == null || context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Media> medias = new ArrayList<>();
                // RECORD reads only recordings, IMAGE only snapshots, and any other type reads
                // both folders.
                if (mMediaType != MediaType.RECORD) {
                    addMedias(medias, FilePathUtil.getSnapshotDir(context, userName), MediaType.IMAGE);
                }
                if (mMediaType != MediaType.IMAGE) {
                    addMedias(medias, FilePathUtil.getRecordingDir(context, userName), MediaType.RECORD);
                }
                // Ordered by Media's own compareTo. This order is kept in mMedias and within each
                // day group.
                Collections.sort(medias);
                // Results are applied on the main thread because showMedias changes views and the
                // adapter.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMedias(medias);
                    }
                });
            }
        }).start();
    }

    private static void addMedias(List<Media> medias, File dir, MediaType type) {
        // listFiles gives null for a missing folder or a non-folder, and a null folder is treated
        // the same, so nothing is added.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.isHidden() && file.length() > 0) {
                Media media = new Media(Uri.fromFile(file));
                media.setMediaType(type);
                medias.add(media);
            }
        }
    }

    private void showMedias(List<Media> medias) {
        // The view may already be gone when a late scan result arrives.
        if (mRecycleView == null) {
            return;
        }
        // The selection is read before mMedias is replaced so it can be carried over to the new
        // list.
        List<Media> selected = getSelected();
        mMedias.clear();
        mMedias.addAll(medias);
        // Reverse key order puts later days first, since yyyy-MM-dd strings compare the same way
        // as the dates they name.
        TreeMap<String, List<Media>> days = new TreeMap<>(Collections.<String>reverseOrder());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (Media media : mMedias) {
            // A file stays selected only in edit mode, and only when the old selection contains an
            // equal Media.
            media.setSelected(mEditMode && selected.contains(media));
            String day = format.format(new Date(media.getTime()));
            List<Media> list = days.get(day);
            if (list == null) {
                list = new ArrayList<>();
                days.put(day, list);
            }
            list.add(media);
        }
        mItems.clear();
        // Each day is written as its header followed by its files, for example [dayB, f1, f2,
        // dayA, f3].
        for (String day : days.keySet()) {
            mItems.add(day);
            mItems.addAll(days.get(day));
        }
        mAdapter.notifyDataSetChanged();
        mTvNofile.setVisibility(mMedias.isEmpty() ? View.VISIBLE : View.GONE);
        // Also refreshes the popup bar and select count, since the selection may have changed.
        updateSelection();
        if (mOnFileScanResultListener != null) {
            // The host gets the file count after every scan, including zero.
            mOnFileScanResultListener.onFileScaneResult(mMedias.size());
        }
    }

    private List<Media> getSelected() {
        List<Media> selected = new ArrayList<>();
        for (Media media : mMedias) {
            if (media.isSelected()) {
                selected.add(media);
            }
        }
        return selected;
    }

    private void updateSelection() {
        if (mRecycleView == null) {
            return;
        }
        int count = getSelected().size();
        mPopupBar.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        mSelectNumTv.setText(String.valueOf(count));
        mShareBtn.setEnabled(count > 0);
        mDeleteBtn.setEnabled(count > 0);
        mAdapter.notifyDataSetChanged();
        // The host hears the selected and total counts only while in edit mode, for example (2,
        // 9).
        if (mEditMode && mOnFileScanResultListener != null) {
            mOnFileScanResultListener.onFileSelectSize(count, mMedias.size());
        }
    }

    private void onMediaClick(Media media) {
        if (mEditMode) {
            media.setSelected(!media.isSelected());
            updateSelection();
            return;
        }
        // GalleryExplore reads the list from DataCache, so it is first replaced with the full
        // current list. The index passed is into that same list.
        DataCache.getInstance().cachedMedias.clear();
        DataCache.getInstance().cachedMedias.addAll(mMedias);
        GalleryExplore.startActivity(getContext(), mMedias.indexOf(media), false);
    }

    private void share(List<Media> medias) {
        if (medias.isEmpty() || getContext() == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        boolean allImages = true;
        for (Media media : medias) {
            // Each file is exposed through FileProvider as a content uri, and the read-permission
            // flag below lets the receiving app open it.
            uris.add(FileProvider.getUriForFile(getContext(), FILE_PROVIDER, media.getFile()));
            // Stays true only while every selected file is a snapshot.
            allImages &= media.getMediaType() == MediaType.IMAGE;
        }
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(allImages ? "image/*" : "*/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    private void confirmDelete(final List<Media> medias) {
        if (medias.isEmpty() || getContext() == null) {
            return;
        }
        // The message is the delete text with the count, so 3 files show the text followed by (3).
        InfoDialog.create(getContext()).hasTitleView(false)
                .setInfoMessage(getString(R.string.delete) + " (" + medias.size() + ")")
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        // Only OK deletes; the dialog closes for any button.
                        if (button == InfoDialog.BUTTON.OK) {
                            delete(medias);
                        }
                    }
                }).show();
    }

    private void delete(List<Media> medias) {
        for (Media media : medias) {
            deleteMedia(getContext(), media);
        }
        // Measured before removeAll, so removing every listed file reports onDeleteAll. For
        // example, 4 of 4 reports onDeleteAll, while 3 of 4 reports onDelete.
        boolean all = medias.size() == mMedias.size();
        // mMedias shrinks at once, so getFileSize is right before the rescan reloads the folders.
        mMedias.removeAll(medias);
        if (mOnDeleteAllListener != null) {
            if (all) {
                mOnDeleteAllListener.onDeleteAll();
            } else {
                mOnDeleteAllListener.onDelete();
            }
        }
        scan();
    }

    /**
     * Deletes the file, and a recording's thumbnail with it.
     */
    static void deleteMedia(Context context, Media media) {
        File file = media.getFile();
        // A recording's thumbnail is removed only when the user name and context are known, since
        // its path is derived from both.
        if (media.getMediaType() == MediaType.RECORD && context != null && DataCache.getInstance().mUsername != null) {
            String thumb = FileUtils.getRecordFileThumbPath(context, DataCache.getInstance().mUsername, file.getAbsolutePath());
            // With no thumbnail path, only the file itself is deleted.
            if (thumb != null) {
                new File(thumb).delete();
            }
        }
        file.delete();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_MEDIA = 1;

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof String ? TYPE_HEADER : TYPE_MEDIA;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // This is 2 dp in pixels, the unit for all spacing below. Headers get 12 dp side, 10
            // dp top and 6 dp bottom padding.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
            if (viewType == TYPE_HEADER) {
                TextView header = new TextView(context);
                header.setPadding(pad * 6, pad * 5, pad * 6, pad * 3);
                header.setTextColor(Color.parseColor("#666666"));
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            // Cells are as tall as a column is wide, so a 1080 px grid gives 270 px cells. Before
            // the grid has a width, the height falls back to MATCH_PARENT.
            int size = parent.getWidth() / SPAN_COUNT;
            return new MediaHolder(context, size > 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT, pad);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mItems.get(position);
            if (holder instanceof MediaHolder) {
                ((MediaHolder) holder).bind((Media) item);
            } else {
                ((TextView) holder.itemView).setText((String) item);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private class MediaHolder extends RecyclerView.ViewHolder {
        private final ImageView mThumb;
        private final ImageView mPlay;
        private final ImageView mCheck;

        MediaHolder(Context context, int size, int pad) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            root.setPadding(pad, pad, pad, pad);
            mThumb = new ImageView(context);
            mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(mThumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mPlay = new ImageView(context);
            mPlay.setImageResource(android.R.drawable.ic_media_play);
            root.addView(mPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mCheck = new ImageView(context);
            root.addView(mCheck, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        void bind(final Media media) {
            Glide.with(mThumb).load(media.getFile()).into(mThumb);
            mPlay.setVisibility(media.getMediaType() == MediaType.RECORD ? View.VISIBLE : View.GONE);
            // The checkbox is redrawn on each bind, which is why updateSelection notifies the
            // adapter.
            mCheck.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            mCheck.setImageResource(media.isSelected() ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
            // The listener is reset on every bind because holders are reused for different files.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMediaClick(media);
                }
            });
        }
    }
}
