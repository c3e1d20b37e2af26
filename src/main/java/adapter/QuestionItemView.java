/*
 * Builds and refreshes an inflated settings form for one QuestionItem: a header with a checkbox,
 * minInput showing randomCount, maxInput and stepInput showing two scores, and up to three toggle
 * buttons. inflateView must run first. It looks up every child into a SettingsFormHolder, keeps it
 * in views, binds the item, and attaches text watchers and click listeners that receive this view.
 * bind can then be called again with a new item; with updateViews false it refreshes labels and
 * visibility but leaves the inputs' text alone. The two flags set by the setters apply only from
 * the next bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.media.session.TextRules;

import app.data.property.QuestionItem;

import com.quasavo.mtestm.BaseApplication;

import java.util.Locale;

public final class QuestionItemView extends LinearLayout {
   /**
    * Stored for use through this view by the watchers and click listeners built in inflateView; no
    * method of this class calls it directly.
    */
   public final ValueChangeListener listener;
   /**
    * Replaced by each bind with a non-null item; bind with null keeps the previous one.
    */
   public QuestionItem item;
   public final Context context;
   /**
    * Null until inflateView runs; clearEditFocus needs it set, and while it is null bind only
    * stores the item.
    */
   public SettingsFormHolder views;
   /**
    * Read by bind to decide whether sectionC and its three buttons appear for type, or subType, 8
    * and 9.
    */
   public boolean includeSubjectiveAllowAnswer;
   /**
    * When true, bind hides the header checkbox, summaryText and minInput after all other
    * visibility is set.
    */
   public boolean scoreOnly;
   public final int index;

   public QuestionItemView(Context context, int index, QuestionItem item, ValueChangeListener listener) {
      super(context);
      this.context = context;
      this.listener = listener;
      this.index = index;
      this.item = item;
      this.scoreOnly = false;
      this.includeSubjectiveAllowAnswer = false;
   }

   /**
    * Clears focus from the first of minInput, maxInput and stepInput that holds it, so at most one
    * field loses focus per call. Needs inflateView to have run, since views is read without a null
    * check.
    */
   public final void clearEditFocus() {
      if (this.views.minInput.isFocused()) {
         this.views.minInput.clearFocus();
      } else if (this.views.maxInput.isFocused()) {
         this.views.maxInput.clearFocus();
      } else if (this.views.stepInput.isFocused()) {
         this.views.stepInput.clearFocus();
      }
   }

   public final View inflateView() {
      // Inflated without a parent, so the caller decides where the returned view goes and what
      // layout params it gets.
      View view = LayoutInflater.from(this.context).inflate(2131493207, null);
      SettingsFormHolder holder = new SettingsFormHolder();
      holder.header = view.findViewById(2131297118);
      holder.rowA = view.findViewById(2131297016);
      holder.rowB = view.findViewById(2131297015);
      holder.rowC = view.findViewById(2131297014);
      holder.label = view.findViewById(2131297971);
      holder.check = view.findViewById(2131296491);
      holder.minTitle = view.findViewById(2131297998);
      holder.maxTitle = view.findViewById(2131297983);
      holder.valueTitle = view.findViewById(2131298008);
      holder.noteTitle = view.findViewById(2131298004);
      holder.summaryText = view.findViewById(2131297877);
      holder.minInput = view.findViewById(2131296628);
      // The minInput watcher is added before the first bind, so the randomCount text that bind
      // writes into minInput reaches it. The maxInput and stepInput watchers are added afterwards
      // and don't see their initial values.
      holder.minInput.addTextChangedListener(new ValueTextWatcher(this, holder, 0));
      holder.sectionA = view.findViewById(2131296991);
      holder.rangeLabel = view.findViewById(2131297807);
      holder.maxInput = view.findViewById(2131296637);
      holder.sectionB = view.findViewById(2131296990);
      holder.stepLabel = view.findViewById(2131297806);
      holder.stepInput = view.findViewById(2131296636);
      holder.sectionC = view.findViewById(2131296923);
      holder.okButton = view.findViewById(2131296378);
      holder.cancelButton = view.findViewById(2131296380);
      holder.resetButton = view.findViewById(2131296379);
      // The holder is kept both in the view tag and in views; bind reads only views.
      view.setTag(holder);
      this.views = holder;
      // This first bind passes true so all three inputs are filled from the item.
      this.bind(this.item, true);
      // Kind 2 goes to maxInput and kind 1 to stepInput, while minInput uses kind 0.
      holder.maxInput.addTextChangedListener(new ValueTextWatcher(this, holder, 2));
      holder.stepInput.addTextChangedListener(new ValueTextWatcher(this, holder, 1));
      // Kinds 0 to 3 go to the header checkbox, then the ok, cancel and reset buttons, in that
      // order.
      holder.check.setOnClickListener(new ToggleClickListener(this, 0));
      holder.okButton.setOnClickListener(new ToggleClickListener(this, 1));
      holder.cancelButton.setOnClickListener(new ToggleClickListener(this, 2));
      holder.resetButton.setOnClickListener(new ToggleClickListener(this, 3));
      return view;
   }

   /**
    * Pushes item values into the form. With updateViews false, every setText on the three inputs
    * is skipped, so a rebind while the user types keeps their text. Titles, labels and visibility
    * are still refreshed.
    */
   public final void bind(QuestionItem item, boolean updateViews) {
      if (item != null) {
         this.item = item;
         if (this.views != null) {
            // The header shows only for a top-level section row: sectionIndex 0 or more, level 0
            // and a negative subIndex.
            if (item.sectionIndex >= 0 && item.level == 0 && item.subIndex < 0) {
               this.views.header.setVisibility(View.VISIBLE);
               this.views.label.setText(item.sectionTitle);
               // Checked only when every question is selected and there is at least one. For
               // example, 3 of 3 checks it, while 2 of 3 or 0 of 0 leaves it clear.
               if (item.selectedCount == item.totalCount && item.selectedCount > 0) {
                  this.views.check.setChecked(true);
               } else {
                  this.views.check.setChecked(false);
               }
            } else {
               this.views.header.setVisibility(View.GONE);
            }

            this.views.minTitle.setText(item.typeTitle);
            // Both titles format their numbers with Locale.US rather than the device locale.
            this.views.noteTitle.setText(String.format(Locale.US, BaseApplication.sContext.getString(2131821871), item.filteredQuestionsCount));
            this.views.valueTitle.setText(String.format(Locale.US, BaseApplication.sContext.getString(2131821877), item.randomQuestionsTotalScore));
            // Child rows (subIndex >= 0) never get randomCount written into minInput.
            if (item.subIndex < 0 && updateViews) {
               // With updateViews false the count text is left as typed, even for top-level rows.
               String inputText = String.valueOf(item.randomCount);
               this.views.minInput.setText(inputText);
               // Only a focused field has its cursor moved, placing it after the new text, for
               // example at index 2 for "10".
               if (this.views.minInput.isFocused()) {
                  this.views.minInput.setSelection(inputText.length());
               }
            }

            // Default layout is rowA and rowC shown with rowB hidden; only a type 10 row with a
            // subIndex swaps this.
            this.views.rowA.setVisibility(View.VISIBLE);
            this.views.rowC.setVisibility(View.VISIBLE);
            View hiddenRow = this.views.rowB;
            // Starts as GONE. In the non-group branch it becomes VISIBLE only for type 2.
            byte sectionBVisibility = View.GONE;
            hiddenRow.setVisibility(View.GONE);
            // For type 10, only rows with subIndex 0 or more get the score sections, and there the
            // labels and sections follow subType. Every other type follows type in the else
            // branch.
            if (item.type == 10) {
               if (item.subIndex >= 0) {
                  // A type 10 child row swaps the defaults: rowA and rowC are hidden and rowB is
                  // shown.
                  this.views.rowA.setVisibility(View.GONE);
                  this.views.rowC.setVisibility(View.GONE);
                  this.views.rowB.setVisibility(View.VISIBLE);
                  this.views.sectionA.setVisibility(View.VISIBLE);
                  // subType 5 gets one range label and subType 6 or 7 another; every other
                  // subType, 2 included, gets a third.
                  if (item.subType == 5) {
                     this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821712));
                  } else if (item.subType != 6 && item.subType != 7) {
                     if (item.subType == 2) {
                        this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821625));
                     } else {
                        this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821625));
                     }
                  } else {
                     this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821713));
                  }

                  if (updateViews) {
                     // Formatted with Locale.US to two decimals, so the decimal point is a dot on
                     // any device. For example, 1.5 becomes "1.50" before TextRules.trimTrailingZeros.
                     String primaryText = TextRules.trimTrailingZeros(String.format(Locale.US, "%.2f", item.eachScore));
                     this.views.maxInput.setText(primaryText);
                     if (this.views.maxInput.isFocused()) {
                        this.views.maxInput.setSelection(primaryText.length());
                     }
                  }

                  this.views.stepLabel.setText(BaseApplication.sContext.getText(2131821716));
                  if (updateViews) {
                     String secondaryText = TextRules.trimTrailingZeros(String.format(Locale.US, "%.2f", item.eachPartScore));
                     this.views.stepInput.setText(secondaryText);
                     if (this.views.stepInput.isFocused()) {
                        this.views.stepInput.setSelection(secondaryText.length());
                     }
                  }

                  // countText formats subCount without a Locale argument, so it follows the device
                  // default, unlike the titles above. maxTitle then reads as typeTitle followed by
                  // countText in parentheses.
                  String countText = String.format(BaseApplication.sContext.getString(2131821423), item.subCount);
                  this.views.maxTitle.setText(item.typeTitle + "(" + countText + ")");
                  // Only subType 2 shows sectionB.
                  if (item.subType == 2) {
                     this.views.sectionB.setVisibility(View.VISIBLE);
                  } else {
                     this.views.sectionB.setVisibility(View.GONE);
                  }

                  // sectionC shows only when includeSubjectiveAllowAnswer is on and subType is 8
                  // or 9. Each of the three buttons takes its selected state from the matching
                  // item flag, then a background resource chosen from that state, so the look
                  // tracks selection.
                  if (this.includeSubjectiveAllowAnswer && (item.subType == 9 || item.subType == 8)) {
                     this.views.sectionC.setVisibility(View.VISIBLE);
                     this.views.okButton.setSelected(item.firstOptionSelected);
                     if (this.views.okButton.isSelected()) {
                        this.views.okButton.setBackgroundResource(2131624099);
                     } else {
                        this.views.okButton.setBackgroundResource(2131624100);
                     }

                     this.views.cancelButton.setSelected(item.secondOptionSelected);
                     if (this.views.cancelButton.isSelected()) {
                        this.views.cancelButton.setBackgroundResource(2131624099);
                     } else {
                        this.views.cancelButton.setBackgroundResource(2131624100);
                     }

                     this.views.resetButton.setSelected(item.thirdOptionSelected);
                     if (this.views.resetButton.isSelected()) {
                        this.views.resetButton.setBackgroundResource(2131624099);
                     } else {
                        this.views.resetButton.setBackgroundResource(2131624100);
                     }
                  } else {
                     this.views.sectionC.setVisibility(View.GONE);
                  }
               } else {
                  // A type 10 row without a subIndex shows neither score section.
                  this.views.sectionA.setVisibility(View.GONE);
                  this.views.sectionB.setVisibility(View.GONE);
               }
            } else {
               // Any type other than 10 shows sectionA, and shows sectionB only for type 2. For
               // example, type 2 ends VISIBLE and type 5 stays GONE.
               this.views.sectionA.setVisibility(View.VISIBLE);
               View sectionB = this.views.sectionB;
               if (item.type == 2) {
                  sectionBVisibility = View.VISIBLE;
               }

               sectionB.setVisibility(sectionBVisibility);
               // Same label choice as the child branch, keyed on type: 5, then 6 or 7, then every
               // other type.
               if (item.type == 5) {
                  this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821712));
               } else if (item.type != 6 && item.type != 7) {
                  if (item.type == 2) {
                     this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821625));
                  } else {
                     this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821625));
                  }
               } else {
                  this.views.rangeLabel.setText(BaseApplication.sContext.getText(2131821713));
               }

               if (updateViews) {
                  // Both score inputs use the same two-decimal Locale.US formatting as the child
                  // branch.
                  String primaryText = TextRules.trimTrailingZeros(String.format(Locale.US, "%.2f", item.eachScore));
                  this.views.maxInput.setText(primaryText);
                  if (this.views.maxInput.isFocused()) {
                     this.views.maxInput.setSelection(primaryText.length());
                  }
               }

               this.views.stepLabel.setText(BaseApplication.sContext.getText(2131821716));
               if (updateViews) {
                  String secondaryText = TextRules.trimTrailingZeros(String.format(Locale.US, "%.2f", item.eachPartScore));
                  this.views.stepInput.setText(secondaryText);
                  if (this.views.stepInput.isFocused()) {
                     this.views.stepInput.setSelection(secondaryText.length());
                  }
               }

               // Same sectionC rule as the child branch, keyed on type 8 or 9.
               if (this.includeSubjectiveAllowAnswer && (item.type == 9 || item.type == 8)) {
                  this.views.sectionC.setVisibility(View.VISIBLE);
                  this.views.okButton.setSelected(item.firstOptionSelected);
                  if (this.views.okButton.isSelected()) {
                     this.views.okButton.setBackgroundResource(2131624099);
                  } else {
                     this.views.okButton.setBackgroundResource(2131624100);
                  }

                  this.views.cancelButton.setSelected(item.secondOptionSelected);
                  if (this.views.cancelButton.isSelected()) {
                     this.views.cancelButton.setBackgroundResource(2131624099);
                  } else {
                     this.views.cancelButton.setBackgroundResource(2131624100);
                  }

                  this.views.resetButton.setSelected(item.thirdOptionSelected);
                  if (this.views.resetButton.isSelected()) {
                     this.views.resetButton.setBackgroundResource(2131624099);
                  } else {
                     this.views.resetButton.setBackgroundResource(2131624100);
                  }
               } else {
                  this.views.sectionC.setVisibility(View.GONE);
               }
            }

            // Runs last so it overrides any visibility set above; bind itself never turns these
            // three views back on.
            if (this.scoreOnly) {
               this.views.check.setVisibility(View.GONE);
               this.views.summaryText.setVisibility(View.GONE);
               this.views.minInput.setVisibility(View.GONE);
            }
         }
      }
   }

   /**
    * Only stored; the form reflects it at the next bind call.
    */
   public void setIncludeSubjectiveAllowAnswer(boolean flag) {
      this.includeSubjectiveAllowAnswer = flag;
   }

   /**
    * Only stored; like the other flag, it applies from the next bind.
    */
   public void setSetScoreOnly(boolean flag) {
      this.scoreOnly = flag;
   }
}
