package video.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText to at most maxLength characters: text typed or pasted past the limit is cut
 * off where it was entered. Subclasses override the callbacks and call super.
 */
public class WatcherText implements TextWatcher {

    private final int mMaxLength;
    private final EditText mEditText;
    private int mStart;
    private int mCount;

    public WatcherText(int maxLength, EditText editText) {
        mMaxLength = maxLength;
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Records where the last change landed and how many characters it inserted;
        // afterTextChanged trims inside that span.
        mStart = start;
        mCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int over = s.length() - mMaxLength;
        if (over <= 0) {
            return;
        }
        // Removes the overflow from the end of what was just entered; fall back to the tail.
        int end = Math.min(mStart + mCount, s.length());
        // Example with maxLength 10: "abcdefgh" has "xyz" pasted at 2, giving 11 characters, so
        // over is 1. The span ends at 5, so "z" at index 4 is deleted and the cursor goes to 4.
        int from = Math.max(end - over, 0);
        // When the inserted span is shorter than the overflow, everything past maxLength is cut
        // instead.
        if (end - from < over) {
            from = mMaxLength;
            end = s.length();
        }
        s.delete(from, end);
        mEditText.setSelection(Math.min(from, s.length()));
    }
}
