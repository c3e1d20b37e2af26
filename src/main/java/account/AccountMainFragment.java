/*
 * Builds the account tab: it inflates the layout, looks up its views, wires click listeners and
 * fills the notice badge and VIP area from stored preferences. Two result launchers are registered
 * in onCreate, before any view exists, so that screens started from this tab can send their
 * results back to ActivityResultHandler. refreshVipState reads MTOPrefs and runs at view creation,
 * on every resume and after a successful payment. The view model is attached in onViewCreated and
 * refreshes the rest of the screen on each resume.
 */
package account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import adapter.MultiTypeAdapter;

import com.quasavo.mtestm.view.BadgeView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.activity.ItemClickDispatcher;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.AccountMainViewModel;

import contract.AccountMainView;

import java.util.ArrayList;
import java.util.Locale;

import app.mvvm.AbstractViewModel;

import app.util3.ViewUtilsBase;

public class AccountMainFragment extends BaseViewModelFragment<AccountMainFragment, AccountMainViewModel> implements AccountMainView {
    public ListViewForScrollView listView;
    public ScrollView scrollView;
    public TextView userText;
    public CircleImageView avatarView;
    public ImageView vipIcon;
    public TextView vipDaysText;
    public Button vipButton;
    public View infoView;
    public View userHomeView;
    public View boldLineView;
    public View noticesView;
    public ImageView noticesIcon;
    public BadgeView badgeView;
    public MultiTypeAdapter adapter;
    /**
     * Registered in onCreate; ActivityResultHandler kind 0 receives its results and rebuilds the
     * menu on success.
     */
    public ActivityResultLauncher companyLauncher;
    /**
     * Registered in onCreate and used by AccountClickListener's payment branch;
     * ActivityResultHandler kind 1 receives its results.
     */
    public ActivityResultLauncher payVipLauncher;

    @Override
    public final Class getViewModelClass() {
        return AccountMainViewModel.class;
    }

    /**
     * Sets the badge and the VIP icon, day count and button from MTOPrefs; it reads the view
     * fields, so it must run only after onCreateView has assigned them.
     */
    public final void refreshVipState() {
        String currentCompanyId;
        BadgeView badgeView = this.badgeView;
        int unreadCount = MTOPrefs.getUnreadNoticeCount();
        // With no unread notices the badge is hidden entirely instead of showing zero.
        if (unreadCount == 0) {
            badgeView.hide();
        } else {
            // Counts are padded to keep the badge shape: 150 shows as 99+, 5 shows as a single
            // digit with a space on each side, and 42 shows unchanged.
            if (unreadCount > 99) {
                badgeView.setText("99+");
            } else if (unreadCount < 10) {
                badgeView.setText(" " + unreadCount + " ");
            } else {
                badgeView.setText("" + unreadCount);
            }
            badgeView.setTextColor(Color.WHITE);
            badgeView.setTextSize(12.0f);
            badgeView.setBadgePosition(5);
            badgeView.show();
        }
        boolean isIndividualVip = MTOPrefs.getUserIsIndividualVip();
        int vipPlan = MTOPrefs.getUserVipPlan();
        // A plan above zero means an active VIP: the VIP icon and the remaining days are shown,
        // and the button is hidden unless the renewal case below applies.
        if (vipPlan > 0) {
            this.vipIcon.setImageResource(2131624266);
            int userVipDaysLeft = MTOPrefs.getUserVipDaysLeft();
            // The day count is boxed as a Float before it is passed to the resource format string.
            this.vipDaysText.setText(String.format(Locale.US, this.getString(2131820769), Float.valueOf(userVipDaysLeft)));
            // 8 is View.GONE and 0 is View.VISIBLE, here and below.
            this.vipButton.setVisibility(8);
            // Individual VIPs close to expiry are offered a renewal, except on plans 2 and 3
            if (isIndividualVip && vipPlan != 2 && vipPlan != 3 && userVipDaysLeft < 30) {
                this.vipButton.setText(this.getString(2131821680));
                this.vipButton.setVisibility(0);
            }
        } else {
            this.vipIcon.setImageResource(2131624268);
            this.vipDaysText.setText("");
            this.vipButton.setText(this.getString(2131821613));
            this.vipButton.setVisibility(0);
            // In the CN build, a user with a non-empty current company id gets no buy button; a
            // null or empty id leaves the button visible.
            if (ViewUtilsBase.isMtestmCn() && (currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId()) != null && currentCompanyId.length() > 0) {
                this.vipButton.setVisibility(8);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // AndroidX requires launchers to be registered before the fragment is started, so this
        // registration cannot move into a click handler.
        this.companyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        this.payVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131493140, viewGroup, false);
        ButterKnife.bind(this, view);
        LinearLayout linearLayout = view.findViewById(2131297568);
        // The top spacer is given the status bar height so the content starts below the status
        // bar.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtilsBase.getStatusBarHeight(getActivity())));
        this.boldLineView = view.findViewById(2131296305);
        this.scrollView = view.findViewById(2131297592);
        this.listView = view.findViewById(2131297190);
        this.userText = view.findViewById(2131298111);
        this.avatarView = view.findViewById(2131298137);
        this.infoView = view.findViewById(2131296755);
        this.vipIcon = view.findViewById(2131296872);
        this.vipDaysText = view.findViewById(2131298044);
        this.vipButton = view.findViewById(2131296401);
        this.userHomeView = view.findViewById(2131297152);
        this.noticesView = view.findViewById(2131298067);
        this.noticesIcon = view.findViewById(2131298066);
        this.noticesView.setOnClickListener(new AccountClickListener(this, 0));
        // The host must be a MainActivity, or this cast throws.
        MainActivity mainActivity = (MainActivity) getActivity();
        // The badge is attached to the notices icon; refreshVipState fills it in below.
        this.badgeView = new BadgeView(mainActivity, this.noticesIcon);
        Context context = getActivity();
        // The adapter starts with an empty item list and uses the context's layout inflater.
        MultiTypeAdapter adapter = new MultiTypeAdapter(0);
        adapter.items = new ArrayList<>();
        adapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.adapter = adapter;
        this.avatarView.setOnClickListener(new AccountClickListener(this, 1));
        // Called here, after badgeView and the VIP views are assigned, because it reads them.
        refreshVipState();
        this.userHomeView.setOnClickListener(new AccountClickListener(this, 2));
        this.vipButton.setOnClickListener(new AccountClickListener(this, 3));
        this.listView.setAdapter(this.adapter);
        // List item clicks go through ItemClickDispatcher, created with kind 3 and this fragment.
        this.listView.setOnItemClickListener(new ItemClickDispatcher(3, this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((AccountMainViewModel) this.delegate.getViewModel()).refreshView();
        // Together with the view model refresh above, this rereads the VIP state on every resume,
        // so changes made on other screens show up when the user returns.
        refreshVipState();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AbstractViewModel viewModel = this.delegate.viewModel;
        // If the holder has no view model, attaching is skipped instead of failing;
        // BaseViewModelFragment.onDestroyView detaches the view again.
        if (viewModel != null) {
            viewModel.attachView(this);
        }
    }
}
