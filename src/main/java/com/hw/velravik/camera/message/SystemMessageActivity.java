/*
 * Shows the system message list with pull-to-refresh and scroll-triggered paging, and lets the
 * user answer device-share requests or clear every message. It creates and attaches a presenter,
 * then requests the newest 30 messages using the current time as the query time. Results arrive
 * through the view callbacks, which branch on the request type they receive. messageList holds
 * what is displayed: a refresh replaces it, load-more appends to it, and paging continues from the
 * time of its last element. isLoadingMore and isHasMore gate further load-more requests, and the
 * clear action and empty view are toggled with whether messages exist.
 */
package com.hw.velravik.camera.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.DisplayUtil;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements SystemMessageMvpView {

    /**
     * Request types sent to the presenter and branched on in showMessageList and
     * showMessageListError; refresh replaces the list, load-more appends to it.
     */
    public static final int PULL_REFRESH = 1;
    public static final int LOAD_MORE = 2;
    /**
     * Page size used by every load request.
     */
    private static final int COUNT = 30;
    @BindView(R.id.rv_sys_msg)
    RecyclerView rvSysMsg;
    private SystemMessageAdapter systemMessageAdapter;
    private SystemMessageMvpPresenter<SystemMessageMvpView> presenter;
    private List<SystemMessage> messageList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a load-more request is sent and cleared in the load-more branches of the result and
     * error callbacks, so scrolling cannot send a second request in the meantime.
     */
    private boolean isLoadingMore = false;
    /**
     * Cleared when a load-more returns nothing, after which scrolling only shows an end-of-list
     * message; a refresh that returns data sets it again.
     */
    private boolean isHasMore = true;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.null_tip)
    RelativeLayout emptyView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initToolbar and initView touch them.
        ButterKnife.bind(this);
        initToolbar();
        initView();
        // The presenter exists and is attached before the first load; the listeners set up in
        // initView call it only on later user actions.
        presenter = new SystemMessagePresenter<>(this);
        presenter.onAttach(this);
        presenter.onLoadMessageList(PULL_REFRESH, System.currentTimeMillis(), COUNT);
        // The spinner is turned on by hand because this first load is not started by a swipe.
        swipeRefreshLayout.setRefreshing(true);
    }


    private void initToolbar(){
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.message), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.message_clear), getResources().getColor(R.color.cl_0099ff));
        // The clear action stays hidden until a non-empty list is shown.
        mToolbar.setRightTextVisibility(View.INVISIBLE);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int id, View v) {
                // clear all msgs
                if (id == SimpleToolbar.ACTION_RIGHT_TEXT){
                    showDeleteDialog();
                }else if (id == SimpleToolbar.ACTION_LEFT_ICON){
                    SystemMessageActivity.this.finish();
                }
            }
        });

    }
    /**
     * Asks for confirmation; only OK starts the delete and shows loading, which showDeleteSuccess
     * or showDeleteFailure later hides. Every button dismisses the dialog.
     */
    private void showDeleteDialog() {
        InfoDialog.create(SystemMessageActivity.this)
                .hasTitleView(false)
                .setInfoMessage(R.string.sys_msg_delete_all_title)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                        if (which == InfoDialog.BUTTON.OK) {
                            presenter.deleteAllMsg();
                            showLoading();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSysMsg.setLayoutManager(linearLayoutManager);
        rvSysMsg.addItemDecoration(new SpaceItemDecoration());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads from the current time, so the result replaces the
                // displayed list.
                presenter.onLoadMessageList(PULL_REFRESH, System.currentTimeMillis(), COUNT);

            }
        });
        rvSysMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load-more fires only while scrolling down (dy > 0) with the last visible item
                // within 2 of the end. For example, with 30 items and last visible position 28, 30
                // − 28 = 2 triggers it.
                if (!isLoadingMore && totalItemCount - lastVisibleItemPosition <= 2 && dy > 0) {
                    //拿到最后的时间，向前加载更多
                    if (isHasMore) {
                        isLoadingMore = true;
                        showMessage(getString(R.string.loading_more));
                        // Pages backwards from the time of the last loaded message; subtracting 1
                        // ms starts the next query just before it, e.g. a last time of 1000
                        // queries from 999.
                        long oldestTime = messageList.get(messageList.size() - 1).time;
                        long time = oldestTime - 1;
                        presenter.onLoadMessageList(LOAD_MORE, time, COUNT);
                    } else {
                        showMessage(getString(R.string.msg_bottom));
                    }
                }
            }
        });
    }


    @Override
    public void showMessageList(int type, List<SystemMessage> smsList) {
        // Any result ends the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result leaves the displayed list untouched: a refresh shows the empty
        // view and hides clear, while a load-more marks the end of the list.
        if (smsList == null || smsList.size() == 0) {
            if (type == PULL_REFRESH) {
                swipeRefreshLayout.setRefreshing(false);
                mToolbar.setRightTextVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            } else if (type == LOAD_MORE) {
                isLoadingMore = false;
                isHasMore = false;
            }
            return;
        }
        // The first non-empty result, whatever its type, becomes messageList and creates the
        // adapter; later results go through the refresh or load-more branches.
        if (systemMessageAdapter == null) {
            messageList = smsList;
            mToolbar.setRightTextVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            systemMessageAdapter = new SystemMessageAdapter(messageList);
            rvSysMsg.setAdapter(systemMessageAdapter);
            systemMessageAdapter.setOnClickAgreeRefuseListener(new SystemMessageAdapter.OnClickAgreeRefuseListener() {
                @Override
                public void onClick(String devId, String id, int agreeRefuse) {
                    // The adapter reports 0 for accept and 1 for refuse, and any other value is
                    // ignored; both pass the device id and message id on to the presenter.
                    if (agreeRefuse == 0) {
                        //agreed
                        presenter.onAcceptSharedDevice(devId, id);
                    } else if (agreeRefuse == 1) {
                        //refuse
                        presenter.onRefuseSharedDevice(devId, id);
                    }
                }
            });
        } else {
            if (type == PULL_REFRESH) {
                mToolbar.setRightTextVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                messageList = smsList;
                // A refresh with data re-enables paging after an earlier end-of-list.
                isHasMore = true;
                systemMessageAdapter.setData(smsList);
                systemMessageAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

            } else if (type == LOAD_MORE) {
                int size = smsList.size();
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                // The new page is appended, and the inserted range starts at the old size: 30
                // loaded plus 30 new gives size 60, so 30 items are notified from position 30.
                messageList.addAll(smsList);
                if (messageList.size() == 0) {
                    mToolbar.setRightTextVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    mToolbar.setRightTextVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                systemMessageAdapter.notifyItemRangeInserted(messageList.size() - size, size);
                isLoadingMore = false;
            }
        }
    }

    @Override
    public void showMessageListError(int type, String error) {
        // Every error stops the spinner; a failed load-more clears isLoadingMore so the next
        // scroll can retry, and the error text is shown either way.
        swipeRefreshLayout.setRefreshing(false);
        if (type == PULL_REFRESH) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (type == LOAD_MORE) {
            isLoadingMore = false;
        }
        showMessage(error);
    }

    @Override
    public void updateMessageLayout(String id, boolean accepted) {
        if (messageList != null) {
            int index = -1;
            for (int i = 0; i < messageList.size(); i++) {
                SystemMessage message = messageList.get(i);
                if (TextUtils.equals(id, message.id)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                SystemMessage sms = messageList.get(index);
                // Clears showAcceptRefuse and rebuilds the text from the first and third
                // space-separated words of the current content, so that content needs at least
                // three words.
                sms.showAcceptRefuse = false;
                String content = sms.content;
                String[] params = content.split(" ");
                if (accepted) {
                    sms.shareMessageState = getString(R.string.msg_shared_agreed);
                    sms.content = getString(R.string.msg_shared_agreed_1) + params[0] + getString(R.string.msg_shared_part1) + params[2];
                } else {
                    sms.shareMessageState = getString(R.string.msg_shared_reject);
                    sms.content = getString(R.string.msg_shared_reject) + params[0] + getString(R.string.msg_shared_part1) + params[2];
                }
                // Only the changed row is redrawn.
                systemMessageAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Empties the displayed list in place and refreshes the adapter, then shows the empty view
     * with the clear action hidden.
     */
    @Override
    public void showDeleteSuccess() {
        hideLoading();
        mToolbar.setRightTextVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        messageList.clear();
        systemMessageAdapter.setData(messageList);
        systemMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteFailure() {
        hideLoading();
        ToastUtil.showToast(BaseApplication.mContext, getString(R.string.delete_fail));
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    /**
     * Adds a 6 dp gap above the first item and draws a 1 dp wide light grey vertical stroke inside
     * that gap.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;

        SpaceItemDecoration() {
            paint = new Paint();
            paint.setAntiAlias(true);//抗锯齿
            paint.setColor(Color.parseColor("#e5e5e5"));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only adapter position 0 gets the top offset; every other item gets none.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, DisplayUtil.dp2px(parent.getContext(), 6f), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws above whichever child is attached first, covering the 6 dp above its top, 35
            // dp plus its left padding in from the left edge.
            if (parent.getChildCount() > 0) {
                View child = parent.getChildAt(0);
                int left = child.getPaddingLeft() + DisplayUtil.dp2px(parent.getContext(), 35f);
                c.drawRect(left, child.getTop() - DisplayUtil.dp2px(parent.getContext(), 6f),
                        left + DisplayUtil.dp2px(parent.getContext(), 1f), child.getTop(), paint);
            }
        }
    }

}
