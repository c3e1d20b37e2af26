/*
 * One BaseAdapter serves several list shapes, chosen once by kind. rows() picks the source list,
 * and getView inflates the exam row layout for kinds 1 and 3 or the bundle row layout for every
 * other kind. Each row's click listeners are bound again on every getView call, and they cast host
 * or listener to the screen type that kind expects, so the constructor and the fields set later
 * must match the kind. Exam taps go through openExam, while bundle taps go straight to host.
 * setItems and the mode and cache methods only change state and ask the list to redraw.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.DialogActionListener;
import app.data.property.BundleInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODownloadedExam;
import com.quasavo.mtestm.common.MTOUploadedExam;

import java.util.ArrayList;

/**
 * The exam and bundle lists of a user: kind 1 the downloaded exams (items), kind 3 the published
 * exams (exams, or items where its loader sets them), and the bundle lists (items) built with a
 * host. A tap on a downloaded or published exam opens its server detail; on the user's own published
 * exams, Delete asks and then moves the exam to the server trash. A tap on a bundle goes to the host (select, or onBundleClick and,
 * for the price button, onBundleButtonClick).
 */
public class DownloadedExamAdapter extends BaseAdapter {
    /**
     * Kinds 1 and 3 draw exam rows. Any other value, including 4 and 5, draws bundle rows, and
     * only 4 reports row taps to an ItemSelectionListener.
     */
    public static final int KIND_DOWNLOADED = 1;
    public static final int KIND_PUBLISHED = 3;
    public static final int KIND_BUNDLES = 4;
    public static final int KIND_BUNDLE_ROWS = 5;

    /**
     * The int constructor sets nothing else. Kind 1 then needs listener to be its
     * DownloadedExamActivity, and kind 3 needs host to be the Activity (a BaseActivity if Delete
     * is tapped).
     */
    public final int kind;
    public Context context;
    /**
     * Only openExam reads this, and only for kind 1.
     */
    public Object listener;
    /**
     * Cast according to kind: ItemSelectionListener for 4, BundleItemListener for 5, Activity for
     * 3. It also supplies the inflater's context when context is null and host is a Context.
     */
    public Object host;
    public Object selectionListener;
    public boolean isOwner;
    /**
     * Shows each row's Delete button only with kind 3; every other kind hides it whatever this
     * holds.
     */
    public boolean ownUser;
    public boolean canDelete;
    public boolean menuMode;
    public ArrayList items;
    /**
     * When non-null, this replaces items for kind 3 only; every other kind reads items.
     */
    public ArrayList exams;

    public DownloadedExamAdapter(int kind) {
        this.kind = kind;
    }

    /** Bundle list whose rows report a tap to host.select(position). */
    public DownloadedExamAdapter(Context context, ItemSelectionListener host) {
        this.kind = KIND_BUNDLES;
        this.context = context;
        this.host = host;
    }

    /** Bundle list whose rows report to host; canDelete marks the user's own bundles. */
    public DownloadedExamAdapter(Context context, boolean canDelete, BundleItemListener host) {
        this.kind = KIND_BUNDLE_ROWS;
        this.context = context;
        this.canDelete = canDelete;
        this.host = host;
    }

    /**
     * Keeps the caller's list reference and redraws. A null list gives zero rows through getCount.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Rows are built for the guide popup that points at the first row. */
    public void enterMenuMode() {
        menuMode = true;
        notifyDataSetChanged();
    }

    public void exitMenuMode() {
        menuMode = false;
        notifyDataSetChanged();
    }

    /** The guide over the first row was closed. */
    public void dismiss() {
        exitMenuMode();
    }

    /**
     * This and releaseCache only ask the list to redraw; the adapter holds no cache of its own.
     */
    public void resetCache() {
        notifyDataSetChanged();
    }

    public void releaseCache() {
        notifyDataSetChanged();
    }

    /**
     * Example: kind 3 with exams null and items set reads items. Once exams is set, items is
     * ignored for that kind.
     */
    private ArrayList rows() {
        return kind == KIND_PUBLISHED && exams != null ? exams : items;
    }

    @Override
    public int getCount() {
        ArrayList rows = rows();
        // Having no list yet counts as zero rows, so the list shows empty.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when rows are inserted or removed.
        return position;
    }

    /**
     * Lookup order: the explicit context, then host if it is a Context, then the parent view's
     * context. The int constructor never sets context, so kinds 1 and 3 use the last two.
     */
    private Context context(ViewGroup parent) {
        if (context != null) {
            return context;
        }
        return host instanceof Context ? (Context) host : parent.getContext();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context(parent));
        if (kind == KIND_DOWNLOADED || kind == KIND_PUBLISHED) {
            // A recycled row is reused as it is. Every text, visibility and listener below is set
            // again, so the previous position's values are replaced.
            View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_downloaded_exam, parent, false);
            String title;
            String serverId;
            boolean isPrivate;
            int favorited;
            int downloaded;
            java.util.Date created;
            // Both exam types expose the same getters. They are read into locals so that one block
            // of filling code below serves both kinds.
            if (kind == KIND_DOWNLOADED) {
                MTODownloadedExam exam = (MTODownloadedExam) items.get(position);
                title = exam.title();
                serverId = exam.serverId();
                isPrivate = exam.isPrivate();
                favorited = exam.favorited();
                downloaded = exam.downloaded();
                created = exam.created();
            } else {
                // Read through rows(), so kind 3 reads exams when set and items otherwise.
                MTOUploadedExam exam = (MTOUploadedExam) rows().get(position);
                title = exam.title();
                serverId = exam.serverId();
                isPrivate = exam.isPrivate();
                favorited = exam.favorited();
                downloaded = exam.downloaded();
                created = exam.created();
            }
            ((TextView) row.findViewById(R.id.value_title)).setText(title);
            ((TextView) row.findViewById(R.id.value_created)).setText(MTODataConverter.localizedDateFrom(created));
            ((TextView) row.findViewById(R.id.value_favorite_count)).setText(MTODataConverter.localizedCount(favorited));
            ((TextView) row.findViewById(R.id.value_download_count)).setText(MTODataConverter.localizedCount(downloaded));
            // INVISIBLE keeps the icon's space, so titles line up whether or not an exam is private.
            row.findViewById(R.id.image_private).setVisibility(isPrivate ? View.VISIBLE : View.INVISIBLE);
            View delete = row.findViewById(R.id.delete);
            // Only a kind 3 list of the user's own exams shows Delete. The listener is attached in
            // every case, but a GONE button cannot be tapped.
            delete.setVisibility(kind == KIND_PUBLISHED && ownUser ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // host must be a BaseActivity here. The dialog listener gets the row position,
                    // not the exam id.
                    BaseActivity activity = (BaseActivity) host;
                    activity.alertMessage(activity.getString(R.string.text_confirm_delete), activity.getString(R.string.btn_ok),
                            activity.getString(R.string.textCancel), new DialogActionListener(activity, position, 5));
                }
            });
            // The id is read while drawing, so a tap opens the exam this row showed when it was
            // bound.
            final String id = serverId;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExam(id);
                }
            });
            return row;
        }

        View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_downloaded_bundle, parent, false);
        // The bundle lists hold BundleInfo; the user's popular bundles arrive as MTOBundle.
        Object item = items.get(position);
        // A new BundleInfo is built from an MTOBundle on each draw. Any other item type fails the
        // cast.
        BundleInfo bundle = item instanceof BundleInfo ? (BundleInfo) item : new BundleInfo((MTOBundle) item);
        ((TextView) row.findViewById(R.id.tv_title)).setText(bundle.title);
        ((TextView) row.findViewById(R.id.tv_author)).setText(bundle.author);
        ((TextView) row.findViewById(R.id.tv_created)).setText(MTODataConverter.localizedDateShortFrom(bundle.created));
        ((TextView) row.findViewById(R.id.value_favorite_count)).setText(MTODataConverter.localizedCount(bundle.favorited));
        ((TextView) row.findViewById(R.id.value_download_count)).setText(MTODataConverter.localizedCount(bundle.downloaded));
        Button price = row.findViewById(R.id.button_price);
        price.setText(bundle.priceTitle);
        // The VIP-free label needs a paid tier: with priceTierId 0 it stays hidden even when
        // vipFree is true.
        row.findViewById(R.id.tv_vip_free).setVisibility(bundle.priceTierId > 0 && bundle.vipFree ? View.VISIBLE : View.GONE);
        // Bundle rows never show Delete, whatever canDelete holds.
        row.findViewById(R.id.delete).setVisibility(View.GONE);
        ImageView logo = row.findViewById(R.id.iv_bundle_logo);
        // The logo is skipped rather than passed to an image loader that has not been set up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(bundle.logoUrl, logo);
        }
        // Kind 4 binds only the row itself. Every other kind binds both the row and the price
        // button to the BundleItemListener.
        if (kind == KIND_BUNDLES) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemSelectionListener) host).select(position);
                }
            });
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BundleItemListener) host).onBundleClick(position);
                }
            });
            price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BundleItemListener) host).onBundleButtonClick(position);
                }
            });
        }
        return row;
    }

    /** Opens the server detail of the exam: through the downloaded list's screen, or directly. */
    private void openExam(String serverId) {
        // Kind 1 hands the id to its own screen. Kind 3 starts the detail screen itself, with host
        // as the Activity.
        if (kind == KIND_DOWNLOADED) {
            ((DownloadedExamActivity) listener).openServerExamDetail(serverId);
            return;
        }
        Activity activity = (Activity) host;
        Intent intent = new Intent();
        intent.setClass(activity, ServerExamDetailActivity.class);
        intent.putExtra("ARG_SERVER_ID", serverId);
        activity.startActivity(intent);
    }
}
