/*
 * Callback for a tap on a list item, given the tapped view and a typed item.
 */
package com.lorsavia.sample.idphoto.gallery;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T t);
}
