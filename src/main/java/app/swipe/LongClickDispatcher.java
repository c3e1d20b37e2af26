/*
 * Long-press handler with three roles chosen by type. Type 0 turns a long press on a closed
 * SwipeLayout row into the parent list's item long press. Type 1 flips reverseOrder on a
 * BundleListAdapter, and any other type flips flag on a QuestionListAdapter, each followed by
 * notifyDataSetChanged. Type 0 returns true, consuming the press; the toggles return false.
 */
package app.swipe;

import adapter.BundleListAdapter;
import adapter.QuestionListAdapter;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.daimajia.swipe.SwipeLayout;

import java.lang.reflect.Method;

public final class LongClickDispatcher implements View.OnLongClickListener {
   public final int type;
   public final Object target;

   public LongClickDispatcher(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final boolean onLongClick(View v) {
      Object owner = this.target;
      boolean result;
      if (this.type != 0) {
         if (this.type != 1) {
            ((QuestionListAdapter)owner).flag = ((QuestionListAdapter)owner).flag ^ true;
            ((QuestionListAdapter)owner).notifyDataSetChanged();
         } else {
            ((BundleListAdapter)owner).reverseOrder = ((BundleListAdapter)owner).reverseOrder ^ true;
            ((BundleListAdapter)owner).notifyDataSetChanged();
         }

         // Returning false marks the long press as not consumed.
         result = false;
      } else {
         if (((SwipeLayout)owner).getOpenStatus() == SwipeLayout.Status.Close) {
            ViewParent parent = ((SwipeLayout)owner).getParent();
            if (parent instanceof AdapterView) {
               AdapterView adapterView = (AdapterView)parent;
               int position = adapterView.getPositionForView((SwipeLayout)owner);
               if (position != -1) {
                  // Slots 1 and 2 are filled inside the try; invoke unboxes the Integer and Long
                  // back into the int and long parameters.
                  Object[] args = new Object[]{owner, null, null};
                  long itemId = adapterView.getItemIdAtPosition(position);

                  try {
                     // performLongPress is a non-public AbsListView method reached by reflection,
                     // so the list handles the press as if its own row was long-pressed. Its
                     // boolean result is discarded.
                     Method performLongPress = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
                     performLongPress.setAccessible(true);
                     args[1] = position;
                     args[2] = itemId;
                     ((Boolean)performLongPress.invoke(adapterView, args)).booleanValue();
                  } catch (Exception e) {
                     // Any failure, such as the method being absent, falls through to the listener
                     // call below.
                     e.printStackTrace();
                     // Fall back to the adapter view's own long-click listener.
                     boolean handled = false;
                     if (adapterView.getOnItemLongClickListener() != null) {
                        handled = adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, (SwipeLayout)owner, position, itemId);
                     }

                     // Haptic feedback is played only when the item long-click listener reports it
                     // handled the press.
                     if (handled) {
                        adapterView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                     }
                  }
               }
            }
         }

         result = true;
      }

      return result;
   }
}
