/*
 * Holds three string resource ids that describe a dialog. The setters are public, but the getters
 * are package-private, so only code in this package reads the values back.
 */
package com.huawei.videocloud.framework.widget.dialog;

import java.io.Serializable;

/**
 * What a BaseAlertDialog shows: the string resources of its title and buttons (0 for none).
 */
public class DialogBean implements Serializable {
    /**
     * A fixed version id keeps serialized beans readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int title;
    private int positiveText;
    private int negativeText;

    public void setTitle(int title) {
        this.title = title;
    }

    public void setPositiveText(int positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(int negativeText) {
        this.negativeText = negativeText;
    }

    int getTitle() {
        return title;
    }

    int getPositiveText() {
        return positiveText;
    }

    int getNegativeText() {
        return negativeText;
    }
}
