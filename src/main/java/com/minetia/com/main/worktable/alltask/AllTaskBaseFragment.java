/*
 * Common base for the task-list pages. The host sets a listener that the page calls to ask for a
 * reload or the next page. The host then pushes results back through loadTasks, with the page
 * number and whether more remain.
 */
package com.minetia.com.main.worktable.alltask;

import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.common.bean.Task;

import java.util.List;

public abstract class AllTaskBaseFragment extends BaseFragment {

    public interface AllTaskFragmentListener {
        void reloadTasks();
        void loadMoreTasks();
    }

    protected AllTaskFragmentListener mFragmentListener;

    public void setFragmentListener(AllTaskFragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }

    /**
     * Subclasses receive the list to display, the page it belongs to and whether no further pages
     * exist.
     */
    public abstract void loadTasks(List<Task> tasks, int page, boolean noMore);
}
