/*
 * List adapter that shows each ExamOption in items as a row with a text label and a checkbox.
 * getView reuses row views through an OptionViewHolder kept in the view tag. It fills the label
 * from the option's value and the box from its selected flag, and gives the checkbox a fresh
 * DispatchClickListener that carries the row position. items is assigned from outside; until then
 * the list shows no rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.click.DispatchClickListener;
import app.data.property.ExamOption;

import java.util.ArrayList;

public final class OptionListAdapter extends BaseAdapter {
   public final LayoutInflater inflater;
   public final ToggleListener listener;
   public ArrayList items;

   public OptionListAdapter(Context context, ToggleListener listener) {
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.listener = listener;
   }

   @Override
   public final int getCount() {
      int count;
      // A null list reports zero rows, so the AdapterView never asks getItem or getView for a
      // position.
      if (this.items == null) {
         count = 0;
      } else {
         count = this.items.size();
      }

      return count;
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup viewGroup) {
      OptionViewHolder holder = null;
      if (view == null) {
         holder = new OptionViewHolder();
         view = this.inflater.inflate(2131493237, viewGroup, false);
         holder.label = view.findViewById(2131297840);
         holder.checkBox = view.findViewById(2131296503);
         view.setTag(holder);
      } else {
         holder = (OptionViewHolder)view.getTag();
      }

      holder.label.setText(((ExamOption)this.items.get(position)).value);
      holder.checkBox.setChecked(((ExamOption)this.items.get(position)).selected);
      // The listener is set on every bind, not only on inflation. A recycled row's checkbox then
      // reports its current position instead of the one it was created for.
      holder.checkBox.setOnClickListener(new DispatchClickListener(position, 12, this));
      return view;
   }
}
