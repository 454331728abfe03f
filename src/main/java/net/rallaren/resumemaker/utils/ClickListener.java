/*
 * Callback for tap and long-press on a view at a list position.
 */
package net.rallaren.resumemaker.utils;

import android.view.View;

public interface ClickListener {
    public void onClick(View view, int position);
    public void onLongClick(View view, int position);
}
