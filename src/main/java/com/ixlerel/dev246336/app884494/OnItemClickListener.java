package com.ixlerel.dev246336.app884494;

/**
 * Told which position of a list was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
