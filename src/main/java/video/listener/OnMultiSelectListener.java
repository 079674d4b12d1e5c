/*
 * Callback that receives the current selection as an int array.
 */
package video.listener;

public interface OnMultiSelectListener {
    void onSelected(int[] checkedList);
}
