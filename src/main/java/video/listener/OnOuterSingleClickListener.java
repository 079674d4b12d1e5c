/*
 * Click callback that passes one boolean, isSingle, to the implementer.
 */
package video.listener;

public interface OnOuterSingleClickListener {

    void onSingleClick(boolean isSingle);

}
