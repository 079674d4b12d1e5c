package bridetia.wedgit.calendar;

/**
 * Fun: 日历的状态
 */
public enum SelectedState {
    /**
     * Drawn with a red oval behind the date and no record dot.
     */
    SELECTED,   //点中会变色的状态
    SELECTABLE,  //可以点中的状态
    UNSELECTABLE //不能被点中的状态
}
