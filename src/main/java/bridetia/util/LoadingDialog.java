/*
 * Android loading dialog that shows one message line on a transparent window, plus static
 * factories that cache the dialog created under the default key. create returns the cached dialog
 * when its context matches the requested one, either directly or as the base of a
 * ContextThemeWrapper. Only DEFAULT_KEY dialogs are ever stored, and getDialog returns that one.
 */
package bridetia.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.huawei.ipc_honor.R;

import java.util.Map;

/**
 * Loading提示框
 */
public class LoadingDialog extends Dialog {

    /**
     * Integer.MIN_VALUE is the only key ever stored in map, so any other id creates a fresh dialog
     * on each call.
     */
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

    /**
     * The static map keeps the default dialog, and its context, until a dialog for another context
     * replaces the entry.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

    private final TextView messageTv;

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int message) {
        this(context, context.getResources().getString(message));
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.common_dialog_style_2);
        // The view is inflated with a null parent, so its layout params are supplied when it is
        // set as the content view.
        final View view = getLayoutInflater().inflate(R.layout.velravik_loading, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageTv = (TextView) view.findViewById(R.id.velravik_loading_tv);
        messageTv.setText(message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public LoadingDialog setMessage(int messageRes) {
        messageTv.setText(messageRes);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 默认对话框
     */
    public static LoadingDialog createDefault(Context context) {
        return createDefault(context, DEFAULT_KEY);
    }

    public static LoadingDialog createDefault(Context context, int id) {
        return create(context, id, null);
    }

    public static LoadingDialog create(Context context, int id, int message) {
        return create(context, id, context.getResources().getString(message));
    }


    public static LoadingDialog create(Context context, int id, String message) {
        if (context == null) {
            return null;
        }

        // 同一context下复用已缓存的对话框
        if (map.containsKey(id)) {
            LoadingDialog dialog = map.get(id);

            if (dialog != null) {
                // The dialog's context can be the theme wrapper that Dialog builds around the
                // caller's context, hence the second check against its base context.
                if (dialog.getContext().equals(context)) {
                    return dialog;
                } else if (dialog.getContext() instanceof ContextThemeWrapper) {
                    if (context.equals(((ContextThemeWrapper) dialog.getContext()).getBaseContext())) {
                        return dialog;
                    }
                }
            }
        }

        LoadingDialog dialog;
        // A null or empty message falls back to the default loading string.
        if (TextUtils.isEmpty(message)) {
            dialog = new LoadingDialog(context);
        } else {
            dialog = new LoadingDialog(context, message);
        }

        if (DEFAULT_KEY.equals(id)) {
            map.put(id, dialog);
        }

        return dialog;
    }

    public static LoadingDialog getDialog() {
        return map.get(DEFAULT_KEY);
    }

}
