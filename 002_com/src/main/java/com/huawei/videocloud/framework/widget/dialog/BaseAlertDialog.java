/*
 * Builds its AlertDialog each time onCreateDialog runs, from the DialogBean that setArgs put in
 * the arguments. Title and button texts are resource ids, and 0 leaves that part out. Button
 * clicks and dismissal reach listeners held in plain fields set by the caller, which the arguments
 * do not carry.
 */
package com.huawei.videocloud.framework.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * An alert dialog whose title and buttons come from the DialogBean in its arguments; a subclass
 * adds its body in subCreateDialog. The buttons reach the OnDialogClickListener.
 */
public class BaseAlertDialog extends DialogFragment {
    private static final String KEY_DIALOG_BEAN = "dialog_bean";

    protected DialogBean dialogBean;

    private OnDialogClickListener clickListener;
    private OnDialogDismissListener dismissListener;

    /**
     * Must be called before the dialog is shown; without arguments, onCreateDialog throws
     * NullPointerException.
     */
    public static void setArgs(BaseAlertDialog dialog, DialogBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DIALOG_BEAN, bean);
        dialog.setArguments(args);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        clickListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogBean = (DialogBean) getArguments().getSerializable(KEY_DIALOG_BEAN);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (dialogBean.getTitle() != 0) {
            builder.setTitle(dialogBean.getTitle());
        }
        if (dialogBean.getPositiveText() != 0) {
            builder.setPositiveButton(dialogBean.getPositiveText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A null listener just lets the button close the dialog without telling
                    // anyone.
                    if (clickListener != null) {
                        clickListener.onPositive();
                    }
                }
            });
        }
        if (dialogBean.getNegativeText() != 0) {
            builder.setNegativeButton(dialogBean.getNegativeText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (clickListener != null) {
                        clickListener.onNegative();
                    }
                }
            });
        }
        // Runs after the title and buttons are set and before create, so a subclass may add a body
        // or replace what the bean gave.
        subCreateDialog(builder);
        return builder.create();
    }

    /**
     * Lets a subclass add to the dialog, such as its body view.
     */
    public void subCreateDialog(AlertDialog.Builder builder) {
    }

    /**
     * Gives a body view the dialog's inner margins.
     */
    protected void setPadding(View view) {
        // This is 24 dp in pixels: at density 2.0 that is 48 px at the sides, 24 px on top and
        // none below.
        int padding = (int) (24 * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogFragment's own dismiss handling runs before the listener hears of it.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
