/*
 * Lets the user edit their alias. onCreate binds the views, attaches a ChangeAliasPresenter and
 * fills the EditText from the cached user's alias. Toolbar clicks hand both the original alias and
 * the current text to the presenter: the back icon calls onClickBack, and the save text calls
 * onClickSave. finishCurrentActivity is the view callback that closes the screen. The presenter is
 * detached in onDestroy.
 */
package com.hw.velravik.camera.mine.alias;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.UserCache;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class ChangeAliasActivity extends BaseActivity implements ChangeAliasMvpView {


    @BindView(R.id.et_alias)
    EditText etAlias;
    private ChangeAliasMvpPresenter<ChangeAliasMvpView> presenter;
    /**
     * Alias read once in onCreate and passed unchanged to both presenter calls next to the edited
     * text. It stays null when the cached user has no alias.
     */
    private String oldAlas;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChangeAliasActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before etAlias is touched below, otherwise the field is still null when
        // the text is set.
        ButterKnife.bind(this);
        initToolbar();
        presenter = new ChangeAliasPresenter<>();
        // Attached here, before any toolbar click can reach the presenter.
        presenter.onAttach(this);
        oldAlas = UserCache.getCache().getUser().getAlias();
        if (oldAlas != null) {
            etAlias.setText(oldAlas);
            // Puts the cursor after the last character. For example, the alias "abc" places it at
            // index 3.
            etAlias.setSelection(oldAlas.length());
        }
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText("修改昵称", Color.parseColor("#000000"));
        mToolbar.setRightText("保存", Color.parseColor("#333333"));
        mToolbar.setDividerVisible(true);
    }

    @Override
    public void onToolbarActionsClick(int id, View view) {
        super.onToolbarActionsClick(id, view);
        if (id == SimpleToolbar.ACTION_LEFT_ICON) {
            presenter.onClickBack(oldAlas, etAlias.getText().toString());
        } else if (id == SimpleToolbar.ACTION_RIGHT_TEXT) {
            // Counts UTF-16 chars. Sixteen characters pass to the presenter, while seventeen only
            // show the toast and nothing is saved.
            if (etAlias.getText().toString().length() > 16) {
                ToastUtil.showToast(this, R.string.modify_alias_length_limit);
            } else {
                presenter.onClickSave(oldAlas, etAlias.getText().toString());
            }
        }
    }

    @Override
    public void finishCurrentActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter drops its view reference while the
        // activity still exists.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_alias;
    }
}
