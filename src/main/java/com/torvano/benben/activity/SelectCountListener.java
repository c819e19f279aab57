/*
 * Adapter callback that rewrites the Done button's label with the current selection count, e.g.
 * three selected images show 完成(3).
 */
package com.torvano.benben.activity;

import com.torvano.benben.adapter.SelectCountCallback;

/**
 * 选择图片数监听
 */
class SelectCountListener implements SelectCountCallback {
    final ImageActivity activity;

    SelectCountListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int selectCount) {
        activity.doneButton.setText("完成(" + selectCount + ")");
    }
}
