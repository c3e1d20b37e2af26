/*
 * A single holder class serves unrelated jobs: one content object whose type is fixed by the
 * constructor used, and an int flags whose meaning changes with it. Each method casts content to
 * the type it expects, so it only works on an instance built by the matching constructor; a
 * mismatch throws ClassCastException. The Context constructor feeds AlertParams that the setters
 * fill and createDialog turns into an AppDialog. The IntList constructor pairs insertItem with
 * mapRegister, and the int-array form pairs setItemAt with getFlags.
 */
package app.dialog.wrapper;

import com.android.dx.rop.code.RegisterSpec;

import com.android.dx.util.IntList;

import image.ImageCheckHolder;

import com.bumptech.glide.load.engine.Resource;

import answersheet.HomeworkAsyncTask;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import app.transform.Transform;

import app.view.BaseView;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasavo.mtestm.activity.bundle.PayBundleActivity;
import com.quasavo.mtestm.viewmodel.bundle.PayBundleViewModel;

import dialog.AlertParams;
import dialog.AppDialog;
import dialog.ChoiceItemAdapter;
import dialog.DialogController;
import dialog.ListItemClickListener;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import exam.ExamPageHolder;

import com.bumptech.glide.load.Options;

public final class DialogBuilderHolder implements ExamPageHolder, Transform, ImageCheckHolder {

	/**
	 * Its type depends on the constructor: AlertParams, IntList, int[10], a CompressFormat, a byte
	 * array, or an object passed in by the caller.
	 */
	public final Object content;
	/**
	 * Per mode it holds a dialog theme id, JPEG quality, byte length, a bitmask of set slots, or
	 * one more than the largest value inserted.
	 */
	public int flags;

	public DialogBuilderHolder(int flags, Object content) {
		this.content = content;
		this.flags = flags;
	}

	public DialogBuilderHolder(int flags, Serializable content) {
		this.flags = flags;
		this.content = content;
	}

	public DialogBuilderHolder(ArrayList<?> content) {
		this.flags = 0;
		this.content = content;
	}

	/**
	 * flags keeps Java's default 0 here, so insertItem raises it from zero.
	 */
	public DialogBuilderHolder(int capacity) {
		this.content = new IntList(capacity);
	}

	/**
	 * Kind 10 gives an empty ten-slot array with flags 0, so no slot counts as set; any other kind
	 * gives JPEG at quality 100 for apply.
	 */
	public DialogBuilderHolder(int kind, boolean marker) {
		switch (kind) {
		default:
			content = Bitmap.CompressFormat.JPEG;
			flags = 100;
			break;
		case 10:
			content = new int[10];
		}
	}

	/**
	 * flags records the array length; a null array throws NullPointerException when its length is
	 * read.
	 */
	public DialogBuilderHolder(byte[] bytes) {
		int length = bytes.length;
		if (length < 0) {
			throw new IllegalArgumentException("end < start");
		}
		if (length > bytes.length) {
			throw new IllegalArgumentException("end > bytes.length");
		}
		content = bytes;
		flags = length;
	}

	/**
	 * The theme is resolved twice, the second time from the first result; the wrapper uses the
	 * second id, while flags keeps the first for createDialog's AppDialog constructor.
	 */
	public DialogBuilderHolder(Context context) {
		int i = AppDialog.resolveDialogTheme(context, 0);
		ContextThemeWrapper themeContext;
		themeContext = new ContextThemeWrapper(context, AppDialog.resolveDialogTheme(context, i));
		this.content = new AlertParams(themeContext);
		this.flags = i;
	}

	@Override
	public Resource apply(Resource item, Options options) {
		// Compresses with the format in content and the quality in flags, and recycles the source
		// only after its bitmap is written out.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bitmap = (Bitmap) item.get();
		bitmap.compress((Bitmap.CompressFormat)this.content, this.flags, stream);
		item.recycle();
		return new BytesResource(stream.toByteArray());
	}

	public final AppDialog createDialog() {
		// A custom title view takes precedence, so title and icon are copied only without it.
		AlertParams params = (AlertParams)this.content;
		ListView listView;
		AppDialog dialog = new AppDialog((ContextThemeWrapper) params.context, this.flags);
		View view = params.customTitleView;
		DialogController alert = dialog.alert;
		if (view != null) {
			alert.customTitleView = view;
		} else {
			CharSequence title = params.title;
			if (title != null) {
				alert.title = title;
				TextView tv = alert.titleView;
				if (tv != null) {
					tv.setText(title);
				}
			}

			Drawable icon = params.icon;
			if (icon != null) {
				alert.icon = icon;
				// The icon id is reset to 0 whenever a drawable icon is supplied.
				alert.iconId = 0;
				ImageView iv = alert.iconView;
				if (iv != null) {
					iv.setVisibility(View.VISIBLE);
					alert.iconView.setImageDrawable(icon);
				}
			}

		}

		CharSequence positiveText = params.positiveButtonText;
		if (positiveText != null) {
			alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.positiveButtonListener);
		}

		CharSequence negativeText = params.negativeButtonText;
		if (negativeText != null) {
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.negativeButtonListener);
		}

		// A list is built only when items or an adapter were supplied; a supplied adapter is used
		// in place of a ChoiceItemAdapter over items.
		if (params.items != null || params.adapter != null) {

			listView = (ListView) params.inflater.inflate(alert.listLayout, null);

			int layout;
			if (params.isSingleChoice) {
				layout = alert.singleChoiceItemLayout;
			} else {
				layout = alert.listItemLayout;
			}
			Context context = params.context;

			ListAdapter mAdapter = params.adapter;
			ListAdapter adapter;
			if (mAdapter != null) {
				adapter = mAdapter;
			} else {

				adapter = new ChoiceItemAdapter(context, layout, android.R.id.text1, params.items);

			}
			alert.adapter = adapter;
			alert.checkedItem = params.checkedItem;
			if (params.onClickListener != null) {
				listView.setOnItemClickListener(new ListItemClickListener(params, 0, alert));
			}
			if (params.isSingleChoice) {
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}

			alert.listView = listView;
		}
		View mView = params.view;
		if (mView != null) {
			if (params.viewSpacingSpecified) {
				int l8 = params.viewSpacingLeft;
				int l10 = params.viewSpacingTop;
				int l12 = params.viewSpacingRight;
				int l14 = params.viewSpacingBottom;
				alert.view = mView;
				alert.viewLayoutResId = 0;
				alert.viewSpacingSpecified = true;
				alert.viewSpacingLeft = l8;
				alert.viewSpacingTop = l10;
				alert.viewSpacingRight = l12;
				alert.viewSpacingBottom = l14;
			} else {
				alert.view = mView;
				alert.viewLayoutResId = 0;
				alert.viewSpacingSpecified = false;
			}

		}

		dialog.setCancelable(params.cancelable);
		// A dialog that is not cancelable keeps AppDialog's own outside-touch setting.
		if (params.cancelable) {
			dialog.setCanceledOnTouchOutside(true);
		}
		// Both listeners are set to null, so no cancel or dismiss callback from params is
		// installed.
		dialog.setOnCancelListener(null);
		dialog.setOnDismissListener(null);
		DialogInterface.OnKeyListener onKeyListener = params.onKeyListener;
		if (onKeyListener != null) {
			dialog.setOnKeyListener(onKeyListener);
		}
		return dialog;

	}

	// Value of slot 7 when its bit is set, otherwise 65535
	public final int getFlags() {
		// After setItemAt(7, 42), bit 0x80 is set and this returns 42; on a fresh array it returns
		// 65535.
		return (this.flags & 0x80) != 0 ? ((int[]) this.content)[7] : 65535;
	}

	public final void insertItem(int position, int n2) {
		IntList origin = (IntList)this.content;
		int size = origin.size();
		// Pads with -1, the value mapRegister treats as unmapped: with size 2 and position 4, the
		// loop adds three entries, giving size 5 before set.
		if (position >= size) {
			for (int i = position - size; i >= 0; --i) {
				origin.add(-1);
			}
		}
		origin.set(position, n2);
		// Keeps flags at one more than the largest value inserted so far: inserting 6 lifts flags
		// to 7 unless it is already higher.
		int next = n2 + 1;
		if (this.flags < next) {
			this.flags = next;
		}
	}

	@Override
	public boolean onClick(View view) {
		((BottomSheetBehavior)this.content).setState(this.flags);
		return true;
	}

	@Override
	public final void requestPay(String orderId, String productId, String receiptData, boolean flag) {
		// Shows the indicator only when a view is attached, then starts the task with FALSE, where
		// submitPayment passes TRUE.
		PayBundleViewModel bundleViewModel = (PayBundleViewModel)((PayBundleActivity)this.content).getViewModel();
		Boolean valueOf = Boolean.FALSE;
		BaseView ref = bundleViewModel.view;
		if (ref != null) {
			ref.startIndicatorWithMessage();
		}
		new HomeworkAsyncTask(bundleViewModel, orderId, valueOf, this.flags).start(new Void[0]);
	}

	public final RegisterSpec mapRegister(RegisterSpec registerSpec) {
		int a;
		// A null spec maps to null; an index past the list end is caught and treated as -1.
		if (registerSpec == null) {
			return null;
		} else {
			try {
				a = ((IntList)this.content).get(registerSpec.getReg());
			} catch (IndexOutOfBoundsException ie) {

				a = -1;
			}
			// With list [-1, 3], register 1 becomes a new spec for 3 with the same type, register
			// 0 throws, and a register already mapped to itself returns the same instance.
			if (a >= 0) {
				int a16 = registerSpec.getReg();
				if (a16 != a) {
					return RegisterSpec.make(a, registerSpec.getTypeBearer());
				}
				return registerSpec;
			} else {
				throw new RuntimeException("no mapping specified for register");
			}

		}
	}

	// Stores the value and marks the slot's bit as set
	public final void setItemAt(int index, int n2) {
		// Out-of-range indexes are ignored; index 3 ORs 8 into flags.
		if (index >= 0 && index < ((int[])this.content).length) {
			this.flags = 1 << index | this.flags;
			((int[])this.content)[index] = n2;
		}
	}

	public final void setNegativeButton(DialogInterface.OnClickListener listener) {
		AlertParams params = (AlertParams)this.content;
		// The label comes from a fixed string resource, read through the themed context.
		params.negativeButtonText = params.context.getText(2131820684);
		params.negativeButtonListener = listener;
	}

	public final void setMessageRes(int n) {
		AlertParams params = (AlertParams)this.content;
		// The text is stored as the title, so it shows only when no custom title view is set.
		params.title = params.context.getText(n);
	}

	@Override
	public final void submitPayment(String str) {
		PayBundleViewModel bundleViewModel = (PayBundleViewModel)((PayBundleActivity)this.content).getViewModel();
		Boolean bl2 = Boolean.TRUE;
		BaseView ref = bundleViewModel.view;
		if (ref != null) {
			ref.startIndicatorWithMessage();
		}
		new HomeworkAsyncTask(bundleViewModel, str, bl2, this.flags).start(new Void[0]);
	}

	public final void show2() {
		// Each call builds a new dialog from the current params.
		AppDialog alertDialog = this.createDialog();
		alertDialog.show();
	}
}
