/*
 * Shows a title and a text passed through newInstance's argument Bundle; cancel only dismisses,
 * while confirm dismisses and then calls the listener set with setOnDialogConfirmListener, if
 * there is one.
 */
package com.valtanex.shopping3573.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valtanex.shopping3573.R;

/**
 * Tells of a new app version; confirming hands over to the listener, which downloads it.
 */
public class AppUpdateDialog extends DialogFragment {
    private OnDialogConfirmListener onDialogConfirmListener;

    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    /**
     * The texts go into the arguments Bundle so they survive the system recreating the dialog.
     */
    public static AppUpdateDialog newInstance(String title, String content, String iosVersion, String webUpdateApp) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        AppUpdateDialog dialog = new AppUpdateDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        onDialogConfirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is set only by newInstance; a dialog built with the plain constructor has
        // none and fails here.
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.tv_update_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> {
            dismiss();
            // The listener is a plain field, not an argument, so after the system recreates the
            // dialog it is null and confirm only dismisses.
            if (onDialogConfirmListener != null) {
                onDialogConfirmListener.onConfirm();
            }
        });
        return view;
    }
}
