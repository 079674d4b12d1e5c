package main;

import base.module.BaseFragment;

/**
 * A page of MainActivity's bottom tabs. MainActivity calls select() when the user switches to the
 * page; pages override it to refresh what they show.
 */
public abstract class BaseMainFragment extends BaseFragment {

    /**
     * Empty by default, so a page with nothing to refresh need not override it.
     */
    public void select() {
    }
}
