/*
 * Mutable pairing of a Date with its SelectedState and a has-record flag, which the calendar
 * adapter reads and changes as rows are bound and tapped.
 */
package bridetia.wedgit.calendar;

import java.util.Date;

public class WrapDate {
    private Date date;
    private SelectedState selectedState;
    private boolean hasRecord;

    public WrapDate(Date date, SelectedState state) {
        this.date = date;
        this.selectedState = state;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public SelectedState getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(SelectedState selectedState) {
        this.selectedState = selectedState;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public boolean hasRecord() {
        return hasRecord;
    }

    /**
     * Equality and hashCode use date and state but not hasRecord, and a null date or state makes
     * either throw NullPointerException. Because state counts, changing it changes both equality
     * and the hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrapDate wrapDate = (WrapDate) o;

        if (!date.equals(wrapDate.date)) return false;
        return selectedState == wrapDate.selectedState;

    }

    @Override
    public int hashCode() {
        int result = date.hashCode();
        result = 31 * result + selectedState.hashCode();
        return result;
    }
}
