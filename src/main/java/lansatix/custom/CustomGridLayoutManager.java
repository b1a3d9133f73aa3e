/*
 * Grid layout manager whose canScrollVertically always returns false, turning off vertical
 * scrolling.
 */
package lansatix.custom;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    @Override
    public boolean canScrollVertically() { return false; }

    protected CustomGridLayoutManager() {
        super(null, 0);
    }
}
