/*
 * Declares no members of its own; all behavior comes from BaseActivity.
 */
package base.module;

public abstract class BaseFragmentActivity extends BaseActivity {
}
