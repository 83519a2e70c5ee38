/*
 * Completion callback for a string-valued Play Services task. On success it writes the result into
 * the test_token TextView found inside the given view and shows it in an image toast. A failed
 * task is ignored.
 */
package com.dorbebex.global.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.hshopdata.utils.ToastUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorbebex.global.R;

class TokenCompleteListener implements OnCompleteListener<String> {
    final UIKitIndexPageFragment fragment;
    final View view;

    TokenCompleteListener(UIKitIndexPageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            // The view passed in must contain a test_token TextView.
            TextView textView = view.findViewById(R.id.test_token);
            textView.setText(token);
            ToastUtils.getInstance().showImageToast(fragment.getContext(), token);
        }
    }
}
