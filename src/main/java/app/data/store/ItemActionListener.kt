/*
 * Listener for click, long click and view events on a list item by position.
 */
package app.data.store

import android.view.View

interface ItemActionListener {
    fun onItemClick(position: Int)
    fun onItemView(position: Int, view: View)
    fun onItemLongClick(position: Int)
}
