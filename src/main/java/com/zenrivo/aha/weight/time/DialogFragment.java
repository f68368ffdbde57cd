/*
 * Puts a dialog made by a Dialog.Builder inside a platform DialogFragment. newInstance stores the
 * builder, and onCreateDialog builds the dialog for the current activity and passes the builder
 * and this fragment to setActions.
 */
package com.zenrivo.aha.weight.time;

import android.os.Bundle;

/**
 * 承载Dialog.Builder所建对话框的DialogFragment
 */
public class DialogFragment extends android.app.DialogFragment {

    /**
     * Only newInstance sets this field, and onCreateDialog reads it, so instances must be created
     * through that factory.
     */
    private Dialog.Builder mBuilder;

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.mBuilder = builder;
        // Builder是调用方的匿名类，无法存进Bundle，旋转屏幕时保留实例
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = mBuilder.build(getActivity());
        dialog.setActions(mBuilder, this);
        return dialog;
    }
}
