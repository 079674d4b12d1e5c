/*
 * Shows a loading dialog with one message line and keeps a static registry of these dialogs keyed
 * by integer. The static create methods return the registered dialog for a key when it belongs to
 * the caller's context, matched directly or through a theme wrapper's base context. Otherwise they
 * build a new dialog and store it under that key. Detaching a dialog's window removes it from the
 * registry, so the next create for that key builds a fresh one.
 */
package com.velravik.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.velravik.cloud.R;

import java.util.Map;

public class LoadingDialog extends Dialog {
    private final TextView messageTv;
    /**
     * Key used by the overloads that take no key, so it clashes only with a caller who passes
     * Integer.MIN_VALUE.
     */
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int message) {
        this(context, context.getResources().getString(message));
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.common_dialog_style_2);
        // The inflated layout must contain the text view id looked up below, or messageTv ends up
        // null and setText throws.
        View loadingView = getLayoutInflater().inflate(R.layout.velravik_loading, null);
        setContentView(loadingView);
        messageTv = (TextView) loadingView.findViewById(R.id.velravik_loading_tv);
        messageTv.setText(message);
    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public LoadingDialog setMessage(int message) {
        messageTv.setText(message);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this dialog's entry by value, since the key is not known here, and
        // Collection.remove drops only the first match.
        map.values().remove(this);
    }

    /**
     * Static map keeps each dialog, and so its context, until its window is detached or the same key is replaced.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

    public static LoadingDialog createDefault(Context context) {
        return createDefault(context, DEFAULT_KEY);
    }

    public static LoadingDialog createDefault(Context context, int key) {
        // A null message makes create fall back to the default loading string.
        return create(context, key, (String) null);
    }

    public static LoadingDialog create(Context context, int key, int message) {
        return create(context, key, context.getResources().getString(message));
    }

    public static LoadingDialog create(Context context, int key, String message) {
        // A null context returns null instead of throwing, so callers must check the result.
        if (context == null) {
            return null;
        }
        // A stored dialog is reused only when its context matches. Otherwise execution falls
        // through, and put overwrites this key with the new dialog.
        if (map.containsKey(key)) {
            LoadingDialog dialog = map.get(key);
            if (dialog != null) {
                if (dialog.getContext().equals(context)) {
                    return dialog;
                }
                if (dialog.getContext() instanceof ContextThemeWrapper) {
                    ContextThemeWrapper dialogContext = (ContextThemeWrapper) dialog.getContext();
                    // 包装类没有实现equals方法，因此需要取出BaseContext判断
                    if (context.equals(dialogContext.getBaseContext())) {
                        return dialog;
                    }
                }
            }
        }

        LoadingDialog newDialog;
        // A null or empty message uses the one-argument constructor, so a message of "" shows the
        // default loading text.
        if (TextUtils.isEmpty(message)) {
            newDialog = new LoadingDialog(context);
        } else {
            newDialog = new LoadingDialog(context, message);
        }
        map.put(key, newDialog);
        return newDialog;
    }

    public static LoadingDialog getDialog(int key) {
        return map.get(key);
    }

    /**
     * Returns null until createDefault has run, and again after that dialog's window is detached.
     */
    public static LoadingDialog getDialog() {
        return map.get(DEFAULT_KEY);
    }
}
