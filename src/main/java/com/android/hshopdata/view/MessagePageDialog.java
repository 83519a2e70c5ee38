/*
 * Shows a bottom-anchored dialog with one of two layouts, chosen by a type string: a single delete
 * action, or a cancel and confirm pair. Each button click forwards to the matching method of the
 * callback, if there is one, and then dismisses the dialog. The type is written to the saved
 * instance state and read back in onCreate, so the same layout is rebuilt after recreation. The
 * callback lives only in a field. A fragment re-created through the no-argument constructor has no
 * callback, so its buttons just dismiss.
 */
package com.android.hshopdata.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.hshopdata.R;
import com.android.hshopdata.interfaces.MsgPageDialogCallback;

public class MessagePageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Compared against viewType in onCreateView to pick the delete layout.
     */
    public static final String DELETE_TYPE = "delete_type";
    /**
     * Compared against viewType in onCreateView to pick the cancel and confirm layout.
     */
    public static final String CANCEL_OR_CONFIRM_TYPE = "cancleOrConfirm_type";
    private MsgPageDialogCallback msgPageDialogCallback;
    /**
     * Decides the layout; a null or unmatched value makes onCreateView fall back to the superclass
     * view.
     */
    private String viewType;

    private static final String KEY_VIEW_TYPE = "view_type";

    /**
     * The framework uses this constructor when it re-creates the fragment, leaving the callback
     * and viewType null until onCreate restores the type.
     */
    public MessagePageDialog() {
    }

    public MessagePageDialog(MsgPageDialogCallback msgPageDialogCallback, String viewType) {
        this.msgPageDialogCallback = msgPageDialogCallback;
        this.viewType = viewType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The second argument keeps the current value when the bundle has no entry for the
            // key.
            viewType = savedInstanceState.getString(KEY_VIEW_TYPE, viewType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_VIEW_TYPE, viewType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // TextUtils.equals accepts a null viewType and simply returns false, so a missing type
        // reaches the fallback branch.
        if (TextUtils.equals(viewType, DELETE_TYPE)) {
            view = initDeleteTypeView(inflater, container);
        } else if (TextUtils.equals(viewType, CANCEL_OR_CONFIRM_TYPE)) {
            view = initConfirmTypeView(inflater, container);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        /*去除dialog的title间隔线*/
        int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // The divider id is looked up by name at runtime; when the platform has no such view the
        // lookup yields nothing and the null check skips it.
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        /*设置Dialog尺寸*/
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout draw its own shape and edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is pinned to the bottom edge, spans the full width and is as tall as its
        // content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private View initConfirmTypeView(LayoutInflater inflater, ViewGroup container){
        // Inflated with attachToRoot false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.message_dialog_fragment_confirm, container, false);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        return view;
    }

    private View initDeleteTypeView(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.message_dialog_frament_delete, container, false);
        view.findViewById(R.id.delete).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its callback method only when a callback exists, but dismisses in
        // every case.
        int id = v.getId();
        if (id == R.id.cancel) {
            if (msgPageDialogCallback != null) {
                msgPageDialogCallback.cancel();
            }
            dismiss();
        } else if (id == R.id.confirm) {
            if (msgPageDialogCallback != null) {
                msgPageDialogCallback.confirm();
            }
            dismiss();
        } else if (id == R.id.delete) {
            if (msgPageDialogCallback != null) {
                msgPageDialogCallback.delete();
            }
            dismiss();
        }
    }

}
