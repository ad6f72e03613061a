/*
 * Builds a confirm dialog that lists the permission groups named by the given permissions.
 * newInstance stores the permissions in a private DialogBean subclass, adds the title and button
 * text, and passes both to setArgs. When subCreateDialog is called with the dialog builder, it
 * inflates the content layout and initView reads the permissions back from the inherited
 * dialogBean to fill a plural title and a one-per-line list.
 */
package com.huawei.videocloud.framework.component.permission;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.utils.ResUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.framework.widget.dialog.BaseAlertDialog;
import com.huawei.videocloud.framework.widget.dialog.DialogBean;

public class PermissionGuideDialog extends BaseAlertDialog {
    public static PermissionGuideDialog newInstance(String... permissions) {
        PermissionGuideDialog instance = new PermissionGuideDialog();
        DialogBean bean = new PermissionGuideDialogBean(permissions);
        bean.setTitle(R.string.oper_confirm);
        bean.setPositiveText(R.string.oper_ok);
        bean.setNegativeText(R.string.oper_cancel);
        setArgs(instance, bean);

        return instance;
    }

    @Override
    public void subCreateDialog(AlertDialog.Builder builder) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View rootView = inflater.inflate(R.layout.dialog_permission_content_layout, null);

        initView(rootView);

        setPadding(rootView);

        builder.setView(rootView);
    }

    private void initView(View rootView) {
        TextView title = (TextView) ViewUtils.findViewById(rootView, R.id.permissions_content_title);
        TextView content = (TextView) ViewUtils.findViewById(rootView, R.id.permissions_content);

        // If the bean is another type or holds no array, the title and content views keep whatever
        // the layout defines.
        if (dialogBean instanceof PermissionGuideDialogBean) {
            String[] permissions = ((PermissionGuideDialogBean) dialogBean).permissions;
            if (permissions != null) {
                int length = permissions.length;
                // The plural form is chosen by the number of permissions, so one permission and
                // several permissions can get different title wording.
                title.setText(ResUtils.getQuantityString(R.plurals.open_permission_guide, length));

                StringBuilder builder = new StringBuilder();
                // The 1-based index adds a newline between entries but not after the last. Two
                // permissions give two lines, each starting with '.', with no trailing newline.
                // Permissions in the same group repeat that group's name.
                int index = 1;
                for (String permission : permissions) {
                    builder.append('.').append(PermissionUtils.getPermissionGroupName(permission));
                    if (index < length) {
                        builder.append('\n');
                    }
                    ++index;
                }

                content.setText(builder.toString());
            }
        }
    }

    /**
     * Keeps the array it is given rather than a copy, so later changes to that array show up when
     * the view is built.
     */
    private static final class PermissionGuideDialogBean extends DialogBean {
        private static final long serialVersionUID = -4925374353517258279L;
        private final String[] permissions;

        PermissionGuideDialogBean(String... permissions) {
            this.permissions = permissions;
        }
    }
}
