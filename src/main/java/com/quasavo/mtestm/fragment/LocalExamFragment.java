/*
 * Lists local exams and folders and lets the user browse, search, sort, delete, publish and share
 * them, with LocalExamViewModel holding the data and navigation state. The view model calls back
 * through ILocalExamView, mainly showItems, which rebuilds the action bar for the current mode
 * (search, sub-folder or root) and refills the row maps behind the list adapter. Each row reads
 * both mItems and the view model by the same position, so the two must stay in the same order;
 * showItems keeps them in step by copying the view model's array in order. Sharing takes one of
 * two paths depending on the Globals CN/EECN checks: a WeChat/QQ dialog or a Facebook/copy-link
 * dialog. onResume reloads data each time, so changes made in launched activities show up on
 * return.
 */
package com.quasavo.mtestm.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import butterknife.ButterKnife;

import com.quasavo.mtestm.Constants;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ChooseSDFileActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.HowToMainActivity;
import com.quasavo.mtestm.activity.ImportWiFiActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.LocalSearchActivity;
import com.quasavo.mtestm.activity.SendExamActivity;
import com.quasavo.mtestm.activity.UploadExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFolder;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.model.Folder;
import com.quasavo.mtestm.model.ServerExam;
import com.quasavo.mtestm.view.BadgeView;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewinterface.ILocalExamView;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the view the view model reports to and as the back-press handler the host activity
 * asks first; getViewModelClass supplies the view model type for BaseFragment.
 */
public class LocalExamFragment extends BaseFragment<ILocalExamView, LocalExamViewModel> implements ILocalExamView, FragmentOnBackClickInterface {
    /**
     * Runtime simple class name, so log lines from any subclass carry its own name.
     */
    final String TAG = getClass().getSimpleName();

    static final int REQUEST_CREATE_EXAM = 2001;
    /**
     * Only this request code is checked in onActivityResult, where it brings back the text entered
     * in LocalSearchActivity.
     */
    static final int REQUEST_LOCAL_SEARCH = 2002;
    /**
     * Share link prefixes; every share path appends the exam's serverId (and sometimes a lang
     * parameter) to the prefix picked by shareUrl.
     */
    static final String URL_SHARE = "https://share-global.example/share_exam?exam_id=";
    static final String URL_SHARE_CN = "https://share-cn.example/share_exam?exam_id=";
    static final String URL_SHARE_EECN = "https://share-cn.example/company_share_exam?exam_id=";

    ListView mMainView;
    TextView mLeftBarArea;
    TextView mMoreBarArea;
    View mFilterRecent;
    View mFilterWrong;
    View mFilterFavorite;
    View mFilterNote;
    View mLayoutExamFilter;
    View mExamAssemblyView;
    ScrollView mScrollView;
    TextView mTextview;
    ClearEditText mSearchView;
    ImageView mSearchImageView;
    /**
     * Last submitted search text; it survives action bar rebuilds and is put back into the new
     * search box once by createActionBar, which then resets it to "".
     */
    String mSearchTemp;
    /**
     * Row data shared with mAdapter, which holds this same list instance, so showItems must clear
     * and refill it in place rather than replace it.
     */
    ArrayList<HashMap<String, Object>> mItems;
    private SimpleAdapter mAdapter;
    /**
     * Root view of the most recently inflated share dialog on the CN/EECN path; it is reassigned
     * on every share.
     */
    View dialog;
    /**
     * Filled with exam details in shareExam and later turned into a bitmap by shareForMiniApp, so
     * that share relies on shareExam having run first.
     */
    ExamThumbView mExamThumbView;
    private String mExamDesc;
    /**
     * WeChat and QQ handles are only created in onCreateView when a CN or EECN check passes;
     * otherwise they stay null, and the methods using them are only wired up on that same path of
     * shareExam.
     */
    private IWXAPI api;
    private Tencent mQQApi;
    BadgeView mWrongBadgeView;

    /**
     * Picks the link prefix. Under the CN check, an empty or null company id gives URL_SHARE_CN
     * and any other id gives URL_SHARE_EECN; under EECN it is always URL_SHARE_EECN; otherwise
     * URL_SHARE. For example, CN with company id "c1" yields URL_SHARE_EECN.
     */
    private String shareUrl() {
        if (Globals.isMTestMCN()) {
            String companyId = Globals.account().getCurrentCompanyId();
            if (companyId == null || companyId.length() <= 0) {
                return URL_SHARE_CN;
            } else {
                return URL_SHARE_EECN;
            }
        }
        else if (Globals.isMTestMEECN()) {
            return URL_SHARE_EECN;
        }
        else {
            return URL_SHARE;
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public LocalExamFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<LocalExamViewModel> getViewModelClass() {
        return LocalExamViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_exam, container, false);
        // Both checks build the same two SDK handles; when neither passes, api and mQQApi remain
        // null.
        if (Globals.isMTestMCN()) {
            api = WXAPIFactory.createWXAPI(getActivity(), Constants.getWeChatAPI());
            mQQApi = Tencent.createInstance(Constants.getQQAPI(), getActivity());
        }
        else if (Globals.isMTestMEECN()) {
            api = WXAPIFactory.createWXAPI(getActivity(), Constants.getWeChatAPI());
            mQQApi = Tencent.createInstance(Constants.getQQAPI(), getActivity());
        }

        ButterKnife.bind(this, view);

        mScrollView = view.findViewById(R.id.scrollview);
        mExamThumbView = view.findViewById(R.id.exam_thumb_view);
        mMainView = view.findViewById(R.id.list_view_main);
        mLayoutExamFilter = view.findViewById(R.id.layout_exam_filter);
        mFilterRecent = view.findViewById(R.id.filter_recent);
        mFilterWrong = view.findViewById(R.id.filter_wrong);
        mFilterFavorite = view.findViewById(R.id.filter_favorite);
        mFilterNote = view.findViewById(R.id.filter_note);
        mExamAssemblyView = view.findViewById(R.id.exam_assembly);

        // The assembly entry opens AlvaNixDetailActivity with no extras.
        mExamAssemblyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), AlvaNixDetailActivity.class);
                startActivity(i);
            }
        });

        // The four filter entries all open FilterExamActivity and differ only in the ARG_FILTER
        // value they pass.
        mFilterRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), FilterExamActivity.class);
                i.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_RECENT);
                startActivity(i);
            }
        });

        mFilterWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), FilterExamActivity.class);
                i.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_WRONG);
                startActivity(i);
            }
        });

        mFilterFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), FilterExamActivity.class);
                i.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_FAVORITE);
                startActivity(i);
            }
        });

        mFilterNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), FilterExamActivity.class);
                i.putExtra(FilterExamViewModel.ARG_FILTER, FilterExamViewModel.FILTER_NOTE);
                startActivity(i);
            }
        });

        // The badge wraps the wrong-question text view; onResume decides whether it is shown.
        TextView wrongTextView = view.findViewById(R.id.wrong_badge_view);
        mWrongBadgeView = new BadgeView(getActivity(), wrongTextView);

        // Registers this fragment as the view callback target; the fields used by showItems are
        // set up in the lines below within this same method.
        this.setModelView(this);
        // Stays null until createActionBar enters search mode, which is why the cancel handler
        // checks it.
        mSearchView = null;

        mItems = new ArrayList<HashMap<String, Object>>();
        // The from/to key mapping is given to SimpleAdapter, but the overridden getView below
        // never calls super, so all row binding happens there by hand.
        mAdapter = new SimpleAdapter(getActivity(), mItems,
                R.layout.listitem_local_exam,
                new String[] { "title", "status", "count", "date", "author" },
                new int[] { R.id.value_title, R.id.value_status, R.id.value_count, R.id.value_date, R.id.value_author}) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null)
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_local_exam, null);

                ImageView folderIcon = view.findViewById(R.id.icon_folder);
                TextView titleView = view.findViewById(R.id.value_title);
                TextView dateView = view.findViewById(R.id.value_date);
                TextView statusView = view.findViewById(R.id.value_status);
                TextView authorView = view.findViewById(R.id.value_author);
                TextView countView = view.findViewById(R.id.value_count);
                TextView expandView = view.findViewById(R.id.value_expand);
                View actionView = view.findViewById(R.id.local_exam_action);
                TextView expandTouchArea1 = view.findViewById(R.id.expand_touch_area_1);
                TextView expandTouchArea2 = view.findViewById(R.id.expand_touch_area_2);

                Button deleteButton = view.findViewById(R.id.button_delete);
                Button uploadButton = view.findViewById(R.id.button_upload);
                Button shareButton = view.findViewById(R.id.button_share);

                titleView.setText((String)mItems.get(position).get("title"));
                dateView.setText((String)mItems.get(position).get("date"));
                // Every map built in showItems carries is_folder, so unboxing it here does not
                // meet a missing key.
                if ((Boolean) mItems.get(position).get("is_folder")) {
                    folderIcon.setImageResource(R.mipmap.icn_papers_folder);
                    // Folder rows hide the exam-only fields with INVISIBLE, so row height and
                    // layout stay the same, and they draw the title in bold.
                    authorView.setVisibility(View.INVISIBLE);
                    countView.setVisibility(View.INVISIBLE);
                    statusView.setVisibility(View.INVISIBLE);
                    titleView.getPaint().setFakeBoldText(true);
                } else {
                    // Because rows are recycled, an exam row must undo everything a folder row
                    // set: visibility, bold text and the icon.
                    folderIcon.setImageResource(R.mipmap.icn_papers_paper);
                    titleView.getPaint().setFakeBoldText(false);
                    authorView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    authorView.setText((String)mItems.get(position).get("author"));
                    countView.setText((String)mItems.get(position).get("count"));
                    // The uploaded icon wins over the refresh icon; when the view model reports
                    // neither, the status view is hidden again right after being made visible
                    // above.
                    if (getViewModel().isUploaded(position)) {
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_papers_uploaded, 0, 0, 0);
                    } else if (getViewModel().isRefreshed(position)) {
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_papers_refresh, 0, 0, 0);
                    } else {
                        statusView.setVisibility(View.INVISIBLE);
                    }
                }

                // Button enablement is asked of the view model on every bind, so it tracks changes
                // after the next notifyDataSetChanged.
                deleteButton.setEnabled(getViewModel().canDeleteItem(position));
                uploadButton.setEnabled(getViewModel().canPublishItem(position));
                shareButton.setEnabled(getViewModel().canShareItem(position));

                // At most one row shows its action panel, the one whose position equals the view
                // model's expanded index; every other row gets the expand icon and a GONE panel.
                if (position == getViewModel().getExpandedItemIndex()) {
                    expandView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_papers_item_collapse, 0, 0, 0);
                    actionView.setVisibility(View.VISIBLE);
                } else {
                    expandView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_papers_item_expand, 0, 0, 0);
                    actionView.setVisibility(View.GONE);
                }

                // Both touch areas hand the position to the view model and then redraw every row,
                // because the previously expanded row must collapse too.
                expandTouchArea1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getViewModel().setExpandedItemIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });

                expandTouchArea2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getViewModel().setExpandedItemIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });

                // The item comes from the view model by position, not from mItems; a null item
                // means the click is ignored.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MTOFolderItem item = getViewModel().getItem(position);
                        if (item == null)
                            return;
                        if (item.getIsFolder()) {
                            int count = getViewModel().getExamCount(position);
                            // The count and folder name fill the placeholders of
                            // want_to_delete_folder in that order.
                            String message = String.format(getString(R.string.want_to_delete_folder), count, item.getExamFolder().name());
                            ((MainActivity) getActivity()).alertMessage(message, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getViewModel().deleteFolder(item.getExamFolder().Id());
                                }
                            });
                        } else {
                            String message = String.format(getString(R.string.want_to_delete_exam), item.getExam().title());
                            ((MainActivity) getActivity()).alertMessage(message, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getViewModel().deleteExam(item.getExam().Id());
                                }
                            });
                        }

                        // Runs as soon as the confirmation is shown, not after the user answers.
                        getViewModel().setExpandedItemIndex(position);
                    }
                });

                uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MTOFolderItem item = getViewModel().getItem(position);
                        if (item == null)
                            return;
                        // Publishing ability is checked again at click time, in case the state
                        // changed after the row was bound.
                        if (getViewModel().canPublishItem(position)) {
                            if (Globals.isMTestMEECN()) {
                                MTOUserCompany company = Globals.account().getCurrentCompany();
                                // Under the EECN check only an admin of the current company may
                                // publish; otherwise an alert is shown and the method returns
                                // before the expanded index is touched.
                                if (company == null || !company.isAdmin()) {
                                    alertMessage(getString(R.string.only_admin_public_exam));
                                    return;
                                }
                            }

                            Intent i = new Intent();
                            i.setClass(getActivity(), UploadExamActivity.class);
                            // UploadExamActivity receives only the local exam id under
                            // ARG_EXAM_ID.
                            i.putExtra("ARG_EXAM_ID", item.getExam().Id());
                            getActivity().startActivity(i);
                        }

                        getViewModel().setExpandedItemIndex(position);
                    }
                });

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MTOFolderItem item = getViewModel().getItem(position);
                        if (item == null)
                            return;
                        // Unlike delete and upload, sharing leaves the expanded index alone here;
                        // only the in-app share target in the dialog sets it.
                        if (getViewModel().canShareItem(position)) {
                            shareExam(item, position);
                        }
                    }
                });

                return view;
            }
        };

        mMainView.setAdapter(mAdapter);
        // Reads id, title and is_folder from mItems, which showItems fills in the view model's
        // order, so the position means the same item in both.
        mMainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemId = (String) mItems.get(position).get("id");
                Log.d(TAG, "clicked " + itemId);

                if ((Boolean) mItems.get(position).get("is_folder")) {
                    String folderId = (String) mItems.get(position).get("id");
                    String folderName = (String) mItems.get(position).get("title");
                    // Folders are opened inside this fragment by the view model; exams open
                    // LocalExamDetailActivity with their id instead.
                    getViewModel().selectFolder(folderId, folderName);
                } else {
                    Intent i = new Intent();
                    i.setClass(getActivity(), LocalExamDetailActivity.class);
                    i.putExtra("ARG_EXAM_ID", itemId);
                    getActivity().startActivity(i);
                }
            }
        });

        // Starts the outer scroll view at the top once setup is finished.
        mScrollView.smoothScrollTo(0, 0);
        return view;
    }

    /**
     * Builds and shows a share dialog for one exam. Under the CN/EECN checks it offers the in-app
     * send plus WeChat chat, timeline, mini program, QQ and QZone; otherwise it offers the in-app
     * send, Facebook and copying the link.
     */
    public void shareExam(final MTOFolderItem item, final int position) {
        if (Globals.isMTestMCN()
            || Globals.isMTestMEECN()
        ) {
            dialog = getActivity().getLayoutInflater().inflate(R.layout.share_dialog, null);
            ImageView imgMtb = dialog.findViewById(R.id.img_mtb);
            ImageView imgWeixin = dialog.findViewById(R.id.img_weixin);
            ImageView imgPengyouquan = dialog.findViewById(R.id.img_pengyouquan);
            ImageView imgMiniapp = dialog.findViewById(R.id.img_miniapp);
            TextView txtMtb = dialog.findViewById(R.id.textview_mtb);
            TextView txtWeixin = dialog.findViewById(R.id.textview_weixin);
            TextView txtPengyouquan = dialog.findViewById(R.id.textview_pengyouquan);
            TextView txtMiniapp = dialog.findViewById(R.id.textview_miniapp);

            // Uses the default locale's date format, the same format showItems uses for row dates.
            DateFormat df = DateFormat.getDateInstance();

            // The local exam is turned into a ServerExam and its fields are copied into the
            // thumbnail view; invalidate makes it redraw so that shareForMiniApp captures the
            // current exam.
            ServerExam exam = getViewModel().serverExam(item.getExam());
            mExamThumbView.authorName = exam.authorName;
            mExamThumbView.title = exam.title;
            mExamThumbView.version = exam.version;
            mExamThumbView.modified = df.format(exam.modified);
            mExamThumbView.questionsCount = exam.questionsCount;
            mExamThumbView.desc = exam.desc;

            mExamThumbView.invalidate();

            ImageView imgQQ = dialog.findViewById(R.id.img_qq);
            ImageView imgQQZone = dialog.findViewById(R.id.img_qqzone);
            TextView txtQQ = dialog.findViewById(R.id.textview_qq);
            TextView txtQQZone = dialog.findViewById(R.id.textview_qqzone);

            // Create the alert dialog
            AlertDialog alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), ((BaseActivity) getActivity()).getAttrResourceId(R.attr.DialogTheme)))
                    .create();
            // Gravity and window animation are set on the dialog's window before show.
            final Window window = alertDialog.getWindow();

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_style);

            // The in-app target passes a freshly built ServerExam to SendExamActivity and then
            // updates the expanded index the same way the row buttons do.
            imgMtb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), SendExamActivity.class);
                    i.putExtra("ARG_SERVER_EXAM", getViewModel().serverExam(item.getExam()));
                    getActivity().startActivity(i);

                    getViewModel().setExpandedItemIndex(position);
                }
            });

            imgWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForWechat(item);
                }
            });

            imgPengyouquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForMoments(item);
                }
            });

            imgMiniapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForMiniApp(item);
                }
            });

            imgQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForQQ(item);
                }
            });

            imgQQZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForQQZone(item);
                }
            });

            // The custom share layout becomes the whole dialog content.
            alertDialog.setView(dialog);
            alertDialog.show();
        }
        else {
            // Create the alert dialog
            AlertDialog alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), ((BaseActivity) getActivity()).getAttrResourceId(R.attr.DialogTheme)))
                    .create();

            LayoutInflater inflater = getLayoutInflater();
            // The global dialog is inflated against the activity's R.id.dialog view, while the
            // CN/EECN path inflates with no parent.
            View dialogLayout = inflater
                    .inflate(R.layout.share_global_dialog,
                            (ViewGroup) getActivity().findViewById(R.id.dialog));

            ImageView imgMtb = dialogLayout.findViewById(R.id.img_mtb);
            ImageView imgFacebook = dialogLayout.findViewById(R.id.img_facebook);
            ImageView imgCopy = dialogLayout.findViewById(R.id.img_copy);
            TextView txtMtb = dialogLayout.findViewById(R.id.textview_mtb);
            TextView txtFacebook = dialogLayout.findViewById(R.id.textview_facebook);
            TextView txtCopy = dialogLayout.findViewById(R.id.textview_copy);

            final Window window = alertDialog.getWindow();

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_style);

            // Same in-app send behavior as on the CN/EECN path.
            imgMtb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), SendExamActivity.class);
                    i.putExtra("ARG_SERVER_EXAM", getViewModel().serverExam(item.getExam()));
                    getActivity().startActivity(i);

                    getViewModel().setExpandedItemIndex(position);
                }
            });

            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareForFacebook(item);
                }
            });

            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCopyUrl(item);
                }
            });

            alertDialog.setView(dialogLayout);
            alertDialog.show();
        }
    }

    /**
     * Shares a web link card into a WeChat chat: URL is the shareUrl prefix plus the exam's
     * serverId, title comes from the ServerExam, description from the local exam, and the
     * thumbnail is the bundled wx_share_icon encoded as PNG.
     */
    public void shareForWechat(MTOFolderItem item) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl() + getViewModel().serverExam(item.getExam()).serverId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getViewModel().serverExam(item.getExam()).title;
        msg.description = item.getExam().desc();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.wx_share_icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // api is non-null here only because this method is reachable only from the CN/EECN dialog,
        // where onCreateView built it.
        api.sendReq(req);
    }

    /**
     * Same card as shareForWechat; the only difference is the timeline scene instead of the chat
     * scene.
     */
    public void shareForMoments(MTOFolderItem item) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl() + getViewModel().serverExam(item.getExam()).serverId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getViewModel().serverExam(item.getExam()).title;
        msg.description = item.getExam().desc();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.wx_share_icon);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Shares a mini program card whose webpageUrl is the same link the web shares use; the path
     * carries the serverId as examId.
     */
    public void shareForMiniApp(MTOFolderItem item) {
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        ServerExam exam = getViewModel().serverExam(item.getExam());

        wxMiniProgramObject.webpageUrl = shareUrl() + exam.serverId;
        wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        wxMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        wxMiniProgramObject.path =  "/pages/pages/index"
                + "?examId=" + getViewModel().serverExam(item.getExam()).serverId;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMiniProgramObject);
        wxMediaMessage.title = exam.title;
        // The description comes from the mExamDesc field, not from the exam.
        wxMediaMessage.description = mExamDesc;

        // The thumbnail is rendered from mExamThumbView, which shareExam filled for this exam just
        // before the dialog opened; the bitmap is recycled after encoding.
        Bitmap bitmap = mExamThumbView.convertViewToBitmap();
        wxMediaMessage.thumbData = bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Shares to QQ through a Bundle of SDK keys: title from the ServerExam, summary from the local
     * exam, target link from shareUrl plus serverId and a fixed image URL; the listener ignores
     * the outcome.
     */
    public void shareForQQ(MTOFolderItem item) {
        IUiListener listener = new ShareListener();
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getViewModel().serverExam(item.getExam()).title);
        params.putString("summary",  item.getExam().desc());
        params.putString("targetUrl", shareUrl()  + getViewModel().serverExam(item.getExam()).serverId);
        params.putString("imageUrl", "http://share-cn.example/favicon_small.png");
        mQQApi.shareToQQ(getActivity(), params, listener);
    }

    /**
     * Identical to shareForQQ except for the added cflag entry, which is the only thing that sets
     * the two targets apart.
     */
    public void shareForQQZone(MTOFolderItem item) {
        IUiListener listener = new ShareListener();
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getViewModel().serverExam(item.getExam()).title);
        params.putString("summary",  item.getExam().desc());
        params.putString("targetUrl", shareUrl()  + getViewModel().serverExam(item.getExam()).serverId);
        params.putString("imageUrl", "http://share-cn.example/favicon_small.png");
        params.putInt("cflag", 1);
        mQQApi.shareToQQ(getActivity(), params, listener);
    }

    /**
     * Every callback is empty, so share success, cancel and error are all ignored by this screen.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }
    }

    /**
     * Returns without feedback when no Facebook helper exists. Otherwise the link gets a lang
     * parameter; with serverId "abc" and language "en", it is the prefix followed by abc&lang=en.
     */
    public void shareForFacebook(MTOFolderItem item) {
        if (Globals.facebookShareHelper == null) {
            return;
        }
        String url = shareUrl()  + getViewModel().serverExam(item.getExam()).serverId + "&lang=" + MTOError.getCurrentLanguage();
        Globals.facebookShareHelper.shareUrl(getActivity(), url);
    }

    /**
     * Builds the same link as shareForFacebook, puts it on the clipboard as plain text labeled
     * "url" and shows a success toast.
     */
    public void shareCopyUrl(MTOFolderItem item) {
        String url = shareUrl()  + getViewModel().serverExam(item.getExam()).serverId + "&lang=" + MTOError.getCurrentLanguage();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("url", url);
        clipboard.setPrimaryClip(clip);
        toastMessage(getString(R.string.success));
    }

    /**
     * Type plus the current millisecond count, e.g. "webpage" with 12345 gives "webpage12345"; a
     * null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, which ignores the quality value of 100. When needRecycle is true
     * the bitmap is recycled right after compressing, so the caller must not use it again; closing
     * a ByteArrayOutputStream has no effect, so the bytes are read first.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Rebuilds the custom action bar for the current mode: search mode, a sub-folder or the root.
     * It is called at the start of every showItems, so it reflects the view model state at that
     * moment.
     */
    public void createActionBar() {
        final MainActivity activity = (MainActivity)getActivity();

        final ActionBar actionBar = activity.actionBar();
        // Action bar elevation exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }

        // Search mode hides the filter strip and keeps an existing search bar if the current
        // custom view has navigation_cancel, so repeated showItems calls while searching do not
        // replace the bar the user is typing in.
        if (getViewModel().searchMode()) {
            mLayoutExamFilter.setVisibility(View.GONE);

            boolean createNewActionBar = false;
            if (actionBar.getCustomView() == null) {
                createNewActionBar = true;
            } else {
                TextView textView = actionBar.getCustomView().findViewById(R.id.navigation_cancel);
                if (textView == null) {
                    createNewActionBar = true;
                }
            }

            if (createNewActionBar)
                activity.createCustomNavigationBar(R.layout.actionbar_searches);

            TextView cancelTextView = actionBar.getCustomView().findViewById(R.id.navigation_cancel);
            // Cancel clears focus and the keyboard before leaving search mode, so no focused field
            // is left behind.
            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSearchView != null)
                        mSearchView.clearFocus();
                    hideKeyboard();
                    getViewModel().setSearchMode(false);
                }
            });

            mSearchView = actionBar.getCustomView().findViewById(R.id.custom_search_view);
            // Hardware Enter usually arrives as IME_ACTION_UNSPECIFIED, so it is accepted along
            // with the search action. The text is also saved in mSearchTemp so the rebuilt bar
            // after the search shows it again.
            mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                        getViewModel().didSearch(mSearchView.getText().toString());
                        mSearchTemp = mSearchView.getText().toString();
                        hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });

            // If text was saved, it is put back without the keyboard and with the cursor at the
            // end, then mSearchTemp is reset so this happens only once; with no saved text the box
            // is focused and the keyboard opened for a new search.
            if (!TextUtils.isEmpty(mSearchTemp)) {
                mSearchView.setText(mSearchTemp);
                hideKeyboard();
                mSearchView.clearFocus();
                CharSequence text = mSearchView.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                mSearchTemp = "";
            } else {
                mSearchView.setFocusable(true);
                mSearchView.setFocusableInTouchMode(true);
                mSearchView.requestFocus();
                showKeyboard(mSearchView);
            }

            // Everything below is for browsing mode only.
            return;
        }

        // Root and sub-folder use different bar layouts; the views looked up below are taken from
        // whichever one was just created.
        if (getViewModel().isRoot()) {
            activity.createCustomNavigationBar(R.layout.actionbar_local_exam);
        } else {
            activity.createCustomNavigationBar(R.layout.actionbar_local_exam_sub);
        }

        mLeftBarArea = actionBar.getCustomView().findViewById(R.id.navigation_left_touch_area);
        mMoreBarArea = actionBar.getCustomView().findViewById(R.id.navigation_right_touch_area);
        mSearchImageView = actionBar.getCustomView().findViewById(R.id.navigation_search_imageview);

        TextView searchAreaView = actionBar.getCustomView().findViewById(R.id.navigation_search_area);
        // The search area opens LocalSearchActivity for a result; onActivityResult then carries
        // the text into search mode.
        searchAreaView.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getActivity(), LocalSearchActivity.class);
                startActivityForResult(i, REQUEST_LOCAL_SEARCH);
            }
        });

        // Inside a folder the bar shows the folder's name, and the left area shows the parent's
        // name and climbs one level. When parentFolder is null the left area is given no text and
        // no listener.
        if (!getViewModel().isRoot()) {
            mLayoutExamFilter.setVisibility(View.GONE);

            Folder currentFolder = getViewModel().currentFolder();
            Folder parentFolder = getViewModel().parentFolder();
            TextView titleView = actionBar.getCustomView().findViewById(R.id.navigation_titleview);
            titleView.setText(currentFolder.name());

            if (parentFolder != null) {
                mLeftBarArea.setText(parentFolder.name());
                mLeftBarArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getViewModel().backToParent();
                    }
                });
            }
        } else {
            mLayoutExamFilter.setVisibility(View.VISIBLE);
            TextView titleView = actionBar.getCustomView().findViewById(R.id.navigation_titleview);
            titleView.setText(getString(R.string.local_exams));
            // At the root the left area opens the import menu; each item starts its own activity
            // with no extras.
            mLeftBarArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "select import bar button");
                    PopupMenu popupMenu = new PopupMenu(getActivity(), mLeftBarArea);
                    popupMenu.getMenuInflater().inflate(R.menu.local_exam_import_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.how_to_make_exam) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), HowToMainActivity.class);
                                startActivity(i);

                            } else if (menuItem.getItemId() == R.id.usb) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), ChooseSDFileActivity.class);
                                startActivity(i);

                            } else if (menuItem.getItemId() == R.id.wifi) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), ImportWiFiActivity.class);
                                startActivity(i);

                            } else if (menuItem.getItemId() == R.id.create_exam) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), EditExamActivity.class);
                                startActivity(i);
                            }
                            return true;
                        }
                    });

                    // Force the popup menu to show item icons
                    try {
                        Field field = popupMenu.getClass().getDeclaredField("mPopup");
                        field.setAccessible(true);
                        MenuPopupHelper menuPopupHelper = (MenuPopupHelper) field.get(popupMenu);
                        menuPopupHelper.setForceShowIcon(true);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    popupMenu.show();
                }
            });
        }

        mMoreBarArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), mMoreBarArea);
                popupMenu.getMenuInflater().inflate(R.menu.local_exam_more_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The create-folder dialog checks the name only when OK is pressed.
                        if (menuItem.getItemId() == R.id.menu_create_folder) {
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.dialog_create_folder, null);
                            final ClearEditText editText = dialogLayout.findViewById(R.id.folder_name);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                new ContextThemeWrapper(getActivity(), ((BaseActivity) getActivity()).getAttrResourceId(R.attr.DialogTheme)));
                            alertDialogBuilder.setTitle(R.string.create_folder);
                            alertDialogBuilder.setView(dialogLayout);
                            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String name = editText.getText().toString();
                                    // A name that is blank after trimming, such as "  ", gives a
                                    // toast and creates nothing; the dialog still closes, because
                                    // builder buttons dismiss it. A name like " A " passes as it
                                    // is, untrimmed.
                                    if (name.trim().length() == 0) {
                                        toastMessage(getString(R.string.folder_name_is_empty));
                                        return;
                                    }
                                    getViewModel().createFolder(name);
                                }
                            });
                            alertDialogBuilder.show();
                        } else if (menuItem.getItemId() == R.id.menu_bulk_select) {
                            Intent i = new Intent();
                            i.setClass(getActivity(), LocalExamBSelectActivity.class);
                            // Bulk select gets the current folder and sort order, so it lists the
                            // same items in the same order.
                            i.putExtra("ARG_FOLDER", getViewModel().currentFolder());
                            i.putExtra("ARG_ORDER_BY", getViewModel().orderBy());
                            startActivity(i);
                        } else if (menuItem.getItemId() == R.id.menu_order_name_asc) {
                            // The four sort items map to the integers 0 to 3; what each value
                            // means is up to the view model.
                            getViewModel().setOrderBy(0);
                        } else if (menuItem.getItemId() == R.id.menu_order_name_desc) {
                            getViewModel().setOrderBy(1);
                        } else if (menuItem.getItemId() == R.id.menu_order_time_asc) {
                            getViewModel().setOrderBy(2);
                        } else if (menuItem.getItemId() == R.id.menu_order_time_desc) {
                            getViewModel().setOrderBy(3);
                        }
                        return true;
                    }
                });

                // Force the popup menu to show item icons
                try {
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper menuPopupHelper = (MenuPopupHelper) field.get(popupMenu);
                    menuPopupHelper.setForceShowIcon(true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                popupMenu.show();
            }
        });

        actionBar.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called by the view model with the items to show. A null array leaves the list empty; each
     * map gets is_folder, id, title and date, and exam rows also get author, count and status.
     */
    @Override
    public void showItems(MTOFolderItem[] items) {
        Log.d(TAG, "showItems");
        createActionBar();

        mItems.clear();
        // Default-locale date format, matching the one used in shareExam.
        DateFormat df = DateFormat.getDateInstance();
        for (int i = 0; items != null && i < items.length; i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();
            MTOFolderItem item = items[i];

            map.put("is_folder", new Boolean(item.getIsFolder()));
            if (item.getIsFolder()) {
                MTOExamFolder folder = items[i].getExamFolder();
                map.put("id", folder.Id());
                map.put("title", folder.name());
                map.put("date", df.format(folder.modified()));
            } else {
                MTOExam exam = items[i].getExam();
                map.put("id", exam.Id());
                map.put("title", exam.titleAndVersion());
                map.put("date", df.format(exam.modified()));
                map.put("author", exam.author());
                // Locale.US keeps the digits ASCII whatever the device locale; 25 questions become
                // "25".
                map.put("count", String.format(Locale.US, "%d", exam.questionsCount()));
                map.put("status", new Integer(exam.status()));
            }
            mItems.add(map);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A count of 0 hides the badge, above 999 it reads "...", and otherwise it shows the number,
     * so 1000 gives "..." and 42 gives "42". onResume only calls this with positive counts.
     */
    public void setBadge(BadgeView badgeView, int count) {
        final int MAX_COUNT = 999;
        if (count == 0) {
            badgeView.hide();
        } else {
            if (count > MAX_COUNT) {
                badgeView.setText("...");
            } else {
                badgeView.setText("" + count);
            }
            badgeView.setTextColor(((BaseActivity)getActivity()).getAttrColor(R.attr.white));
            badgeView.setTextSize(11);
            badgeView.setBadgePosition(5);
            badgeView.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so deletes, imports or uploads done in launched activities
        // appear when the user returns.
        getViewModel().reloadData();

        int wrongCount = getViewModel().wrongQuestionCount();
        // The badge is shown only for a positive wrong-question count; zero or less hides it
        // entirely.
        if (wrongCount > 0) {
            mWrongBadgeView.setVisibility(View.VISIBLE);
            setBadge(mWrongBadgeView, wrongCount);
        } else {
            mWrongBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the back press was handled here: first it leaves search mode, then it
     * climbs one folder level. Only at the root with no search does it return false, letting the
     * host handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (getViewModel().searchMode()) {
            getViewModel().setSearchMode(false);
            return true;
        }

        if (!getViewModel().isRoot()) {
            getViewModel().backToParent();
            return true;
        }

        return false;
    }

    @Override
    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK from LocalSearchActivity is handled. Its SEARCH_TEXT is kept in
        // mSearchTemp before didSearch runs, so the search bar built by the following
        // createActionBar shows it; any other request or result is ignored.
        if (requestCode == REQUEST_LOCAL_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = intent.getExtras();
                mSearchTemp = bundle.getString("SEARCH_TEXT");
                getViewModel().didSearch(mSearchTemp);
            }
        }
    }
}
