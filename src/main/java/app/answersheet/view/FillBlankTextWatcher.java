/*
 * Recolors the label paired with one fill-in blank after each edit, showing how the typed text
 * differs from the expected option text. afterTextChanged diffs the two strings character by
 * character. It stores the merged text and the added and deleted ranges on the owning
 * FillInBlankView, then reads them back to set green spans on added text and struck-through,
 * note-colored spans on deleted text. The other two callbacks do nothing.
 */
package app.answersheet.view;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import app.data.property.Dimensions;
import app.dispatch.LayoutUtil;

import java.util.ArrayList;

public final class FillBlankTextWatcher implements TextWatcher {

	public final int index;
	public final FillInBlankView owner;

	public FillBlankTextWatcher(FillInBlankView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// A negative index, or one past the end of the labels list, makes the edit a no-op.
		int index = this.index;
		if (index >= 0) {
			FillInBlankView owner = this.owner;
			ArrayList blankLabels = owner.blankLabels;
			if (blankLabels != null && index < blankLabels.size()) {
				String expected = owner.getOptionText(index);
				String typed = editable.toString();
				// In solution mode with the answer shown, the stored correct answer for this blank
				// is compared instead of the typed text, and a missing answer compares as an empty
				// string.
				if (owner.shouldShowSolution() && !owner.shouldHideAnswer()) {
					String[] fillInBlankAnswers = owner.getQuestion().getFillInBlankAnswers();
					if (fillInBlankAnswers == null || index >= fillInBlankAnswers.length) {
						typed = "";
					} else {
						typed = fillInBlankAnswers[index];
					}
				}

				// Diff the expected text against the typed one; on a mismatch, try to
				// resynchronise on a chunk of up to 5 typed characters found within 10 characters.
				ArrayList addedRanges = new ArrayList();
				// The merged text keeps matched characters once, and at each mismatch inserts the
				// pending deleted (expected) text followed by the pending added (typed) text. For
				// expected "cat" and typed "cut", the chunk "ut" is not found and the next probe
				// is too short, so 'a' is deleted and 'u' added. That gives "caut" with a deleted
				// range (1,1) and an added range (2,1).
				ArrayList deletedRanges = new ArrayList();
				String deleted = "";
				String added = "";
				String merged = "";
				int pos = 0;
				int typedPos = 0;
				while (pos < expected.length()) {
					int next = pos + 1;
					String expectedChar = expected.substring(pos, next);
					// Once the typed text runs out, the rest of the expected text is deleted;
					// typed characters left after the expected text ends are not added to the
					// merge.
					if (typedPos >= typed.length()) {
						deleted = LayoutUtil.join(deleted).append(expected.substring(pos)).toString();
						break;
					}

					int typedNext = typedPos + 1;
					String typedChar = typed.substring(typedPos, typedNext);
					if (expectedChar.compareTo(typedChar) == 0) {
						// A match first flushes the pending runs, so each range is recorded at the
						// merged length where its run begins.
						if (deleted.length() > 0) {
							deletedRanges.add(new Dimensions(merged.length(), deleted.length()));
							merged = merged.concat(deleted);
							deleted = "";
						}

						if (added.length() > 0) {
							addedRanges.add(new Dimensions(merged.length(), added.length()));
							merged = merged.concat(added);
							added = "";
						}

						merged = LayoutUtil.concat(merged, expectedChar);
						typedPos = typedNext;
						pos = next;
						continue;
					}

					int offset = 0;
					boolean resynced;
					while (true) {
						if (offset < 10) {
							int probe = typedPos + offset;
							int length = typed.length();
							resynced = true;
							// A probe needs at least two typed characters left and takes the next
							// five, or fewer near the end; the offset tries at most 10 start
							// points. Expected text skipped up to the match becomes deleted, and
							// typed text skipped by the offset becomes added.
							if (probe < length - 1) {
								String chunk = typed.substring(probe,
										(probe + 5 > typed.length() ? typed.length() - probe : 5) + probe);
								int found = expected.indexOf(chunk, pos);
								if (found != -1 && found <= pos + 10) {
									deleted = LayoutUtil.join(deleted).append(expected.substring(pos, found)).toString();
									pos += found - pos;
									if (offset > 0) {
										added = LayoutUtil.join(added).append(typed.substring(typedPos, probe)).toString();
										typedPos = probe;
									}
									break;
								}

								offset++;
								continue;
							}
						}

						resynced = false;
						break;
					}

					// With no resync, the two differing characters are recorded as one deleted and
					// one added, and both cursors advance.
					if (!resynced) {
						deleted = LayoutUtil.concat(deleted, expectedChar);
						added = LayoutUtil.concat(added, typedChar);
						pos++;
						typedPos++;
					}
				}

				if (deleted.length() > 0) {
					deletedRanges.add(new Dimensions(merged.length(), deleted.length()));
					merged = merged.concat(deleted);
				}

				if (added.length() > 0) {
					addedRanges.add(new Dimensions(merged.length(), added.length()));
					merged = merged.concat(added);
				}

				// Results are stored on the owner and read back through its static accessors; each
				// Dimensions holds the start in width and the length in height.
				owner.addedRanges = addedRanges;
				owner.deletedRanges = deletedRanges;
				owner.resultString = new String(merged);
				String result = FillInBlankView.resultStringOf(owner);
				SpannableString spannable = new SpannableString(result);
				TextView label = (TextView) owner.blankLabels.get(index);
				ArrayList addedList = FillInBlankView.addedRangesOf(owner);
				ArrayList deletedList = FillInBlankView.deletedRangesOf(owner);

				for (int i = 0; addedList != null && i < addedList.size(); i++) {
					Dimensions dimen = (Dimensions) addedList.get(i);
					ForegroundColorSpan span = new ForegroundColorSpan(BaseAnswerSheetItemView.getGreenColor());
					int start = dimen.width;
					spannable.setSpan(span, start, dimen.height + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				for (int i = 0; deletedList != null && i < deletedList.size(); i++) {
					Dimensions dims = (Dimensions) deletedList.get(i);
					ForegroundColorSpan span = new ForegroundColorSpan(BaseAnswerSheetItemView.getNoteColor());
					int start = dims.width;
					spannable.setSpan(span, start, dims.height + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					StrikethroughSpan strikethrough = new StrikethroughSpan();
					int strikeStart = dims.width;
					spannable.setSpan(strikethrough, strikeStart, dims.height + strikeStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				label.setText(spannable);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
