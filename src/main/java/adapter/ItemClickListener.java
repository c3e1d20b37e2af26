/*
 * Click handler for a list row that reports its stored row index to the owner's listener, cast to
 * RangeListener, through onMinChanged.
 */
package adapter;

import android.view.View;

public final class ItemClickListener implements android.view.View.OnClickListener {
   public final int kind;
   public final int index;
   public final ExamListHost owner;

   public ItemClickListener(ExamListHost owner, int index, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View v) {
      // Every kind, 0 or any other value, ends in the same onMinChanged call with the stored
      // index.
      switch (this.kind) {
         case 0:
            ((RangeListener)this.owner.listener).onMinChanged(this.index);
            break;
         default:
            ((RangeListener)this.owner.listener).onMinChanged(this.index);
            break;
      }
   }
}
