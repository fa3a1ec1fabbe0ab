/*
 * Shows a home screen with a header logo and date, up to four shortcut tiles built from menu
 * items, and a list of pending tasks. Data arrives in two ways. The shared event bus delivers menu
 * and permission events; this fragment stays registered on it from initViews until onDestroyView.
 * MainNewPresenter pushes loading state, results and errors back through the view methods. The
 * first permission event starts the first pending load, and later loads run on each resume once
 * permissions exist. Tile clicks are posted back onto the bus, while pending-item clicks route to
 * other screens by item type.
 */
package com.welvitix.ft_main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.bean.MenuGroup;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.ft_main.databinding.FtMainFragmentMainNewBinding;
import com.welvitix.ft_main.repository.FtMainRepository;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Registered with ARouter under this path, so navigating to the path resolves to this fragment;
 * the repository field is filled through the Hilt base class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_main/MainActivity")
@AndroidEntryPoint(com.welvitix.base.framework.mvp.MvpBaseFragment.class)
public class MainNewFragment extends Hilt_MainNewFragment<MainNewPresenter> implements MainNewContract.IMainNewView, PendingAdapter.OnItemClickListener {
    private static final String TAG = MainNewFragment.class.getSimpleName();
    /**
     * Handed to the adapter once in initViews; later results reach the adapter through
     * mPendingAdapter.update, not through this field.
     */
    private final List<PendingEntity> mData = new ArrayList<>();

    private FtMainFragmentMainNewBinding binding;
    /**
     * Permission groups from the latest bus event; null until the first event, and onResume skips
     * reloading while it is null or empty.
     */
    private List<MenuGroup> menuGroups;
    /**
     * Items currently drawn as tiles; null until the first menu event, which makes
     * refreshModelCount ignore count changes until then.
     */
    private List<MenuItem> items;
    private PendingAdapter mPendingAdapter;

    @Inject
    FtMainRepository repository;

    /**
     * True only between initViews and onDestroyView, so setUserVisibleHint never writes to views
     * that do not exist.
     */
    boolean isCreateView = false;
    /**
     * Set by the first permission event; until then onResume does not load, so the first pending
     * load always comes from needProcess.
     */
    boolean isLoadedPermission = false;
    /**
     * Built on first use and then reused, so repeated requests show a single dialog.
     */
    AlertDialog mMergePwdDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_main_fragment_main_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViews reads its views. The presenter is created
        // afterwards, which works because initViews only reads mPresenter inside listeners that
        // run later.
        binding = FtMainFragmentMainNewBinding.inflate(inflater, container, false);
        initViews(binding.getRoot());
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mPendingAdapter = new PendingAdapter(mData, this);
        binding.rvPending.setLayoutManager(layoutManager);
        binding.rvPending.setAdapter(mPendingAdapter);

        // Pairs with the unregister in onDestroyView, so the @Subscribe handlers below, which
        // reach into binding, run only while a view exists.
        BaseApplication.getEventBus().register(this);
        // Opens details with whatever result the presenter holds at click time;
        // showNeedDoingLoading disables this click while a load runs.
        binding.llPendingRoot.setOnClickListener(v -> PendingDetailActivity.launch(getActivity(), mPresenter.getResult()));
        isCreateView = true;

        // Server root plus a fixed path; if the load fails, the placeholder stays and the date
        // overlay remains visible.
        String logoUrl = ServerConfig.buildInstance().getFullRootUrl() + "/static/h5/banner/hospital_logo.jpg";
        GlideApp.with(this).load(logoUrl).placeholder(R.drawable.ft_main_main_title_bc)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself, leaving the
                        // placeholder in place.
                        return false;
                    }

                    // Once the logo is shown, the date overlay is hidden
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.tvNumDate.setVisibility(View.INVISIBLE);
                        binding.tvNumYear.setVisibility(View.INVISIBLE);
                        binding.tvNumDayOfWeek.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide still set the drawable on ivTitleBc; the
                        // listener only hides the date overlay.
                        return false;
                    }
                })
                .into(binding.ivTitleBc);
    }

    @Override
    public MainNewPresenter createPresenter() {
        // Uses the injected repository, so it has to run after injection; onCreateView calls it
        // and then attaches this view.
        return new MainNewPresenter(this, new MainNewModel(), repository);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads pending tasks on every resume, but only after needProcess has supplied non-empty
        // groups and set the loaded flag.
        if (menuGroups != null && menuGroups.size() > 0 && isLoadedPermission) {
            mPresenter.loadNeedDoing(menuGroups);
        }
        updateDateText();
    }

    private void updateDateText() {
        String date = TimeUtil.getNowDataYYYYMMDD_China();
        // Splits on the year character. Input of the form <year>年<rest> gives two parts: the first
        // gets the character re-appended for the year view, and the second becomes the date text.
        // Without that character, only the weekday changes.
        String[] p = date.split("年");
        String dayOfWeek = TimeUtil.getCurrentDayOfWeek();
        if (p.length > 1) {
            binding.tvNumYear.setText(p[0] + "年");
            binding.tvNumDate.setText(p[1]);
        }
        // Set whether or not the split succeeded.
        binding.tvNumDayOfWeek.setText("星期" + dayOfWeek);
    }

    @Override
    public void showMustMergePwd() {
        // Cancel and outside-touch are both disabled, so the user has to pick one of the two
        // buttons.
        if (mMergePwdDialog == null) {
            mMergePwdDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("密码安全等级太低，为了您的账户安全，请先去修改密码")
                    .setCancelable(false)
                    .setPositiveButton("去修改密码", (dialog, which) -> ARouter.getInstance().build("/ft_my/pwd/merge").navigation())
                    .setNegativeButton("退出", (dialog, which) -> {
                        // Saves logout state 1, then opens login with NEW_TASK and CLEAR_TASK,
                        // which clears the current task so Back cannot return here.
                        PreferenceHelper.getInstance().saveLogoutState(1);
                        ARouter.getInstance().build("/framework/login")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation();
                    }).create();
            mMergePwdDialog.setCanceledOnTouchOutside(false);
        }
        // Avoids stacking the same dialog when the presenter reports the condition again.
        if (!mMergePwdDialog.isShowing()) {
            mMergePwdDialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // Refreshes the date whenever the fragment becomes visible; the isCreateView check avoids
        // touching views before onCreateView or after onDestroyView.
        if (isCreateView && isVisibleToUser) {
            updateDateText();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later visibility callbacks stop using the old binding.
        isCreateView = false;
        BaseApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void refreshModelCount(EventObjects.OnModelIconNumChange event) {
        // Every item whose keys equal the event keys takes the new count. All tiles are then
        // redrawn by passing the same list back through refreshMainMenuItems.
        if (items != null) {
            for (final MenuItem menuItem : items) {
                if (menuItem.keys.equals(event.keys)) {
                    menuItem.count = event.count;
                }
            }
            EventObjects.OnCommonUsedModuleEvent commonUsedModuleEvent = new EventObjects.OnCommonUsedModuleEvent();
            commonUsedModuleEvent.data = items;
            refreshMainMenuItems(commonUsedModuleEvent);
        }
    }

    @Subscribe
    public void refreshMainMenuItems(EventObjects.OnCommonUsedModuleEvent commonUsedModuleEvent) {
        // A null payload becomes an empty list, which leads to the no-permission tile below.
        items = new ArrayList<>();
        if (commonUsedModuleEvent.data != null) {
            items = commonUsedModuleEvent.data;
        }
        // Tiles 2 to 4 start hidden and reappear only for items at those indexes. Tile 1 is never
        // hidden, because it shows either the first item or the no-permission state.
        binding.llLink2.setVisibility(View.INVISIBLE);
        binding.llLink3.setVisibility(View.INVISIBLE);
        binding.llLink4.setVisibility(View.INVISIBLE);
        if (items.size() > 0) {
            // Only indexes 0 to 3 map to tiles; a fifth or later item hits the default branch and
            // is not drawn.
            for (int i = 0; i < items.size(); i++) {
                final MenuItem menuItem = items.get(i);
                switch (i) {
                    case 0:
                        // Icon order: a nonzero resource id, then a remote URL unless it equals ""
                        // or Balance (ignoring case), then the default icon. A relative URL like
                        // /icons/a.png gets the host base URL prepended, while one starting with
                        // http is used as it is.
                        if (menuItem.menuIcon != 0) {
                            binding.ivLink1.setImageResource(menuItem.menuIcon);
                        } else {
                            if (!"".equalsIgnoreCase(menuItem.iconUrl) && !"Balance".equalsIgnoreCase(menuItem.iconUrl)) {
                                String iconUrl = menuItem.iconUrl;
                                if (iconUrl != null && !menuItem.iconUrl.startsWith("http")) {
                                    iconUrl = Urls.getOesHrpHostBaseUrl() + iconUrl;
                                }
                                Glide.with(getActivity()).load(iconUrl).placeholder(R.drawable.ic_default_permissions).into(binding.ivLink1);
                            } else {
                                binding.ivLink1.setImageResource(R.drawable.ic_default_permissions);
                            }
                        }
                        binding.tvLink1.setText(StringUtils.getStringByLength(menuItem.value, 6));
                        binding.llLink1.setVisibility(View.VISIBLE);
                        // The badge appears only for counts above zero; zero or negative counts
                        // hide it.
                        if (menuItem.count > 0) {
                            binding.tvLink1count.setVisibility(View.VISIBLE);
                            binding.tvLink1count.setText(String.valueOf(menuItem.count));
                        } else {
                            binding.tvLink1count.setVisibility(View.INVISIBLE);
                        }
                        // Tile clicks are not handled here; they are posted as an icon-click event
                        // carrying the item's keys.
                        binding.llLink1.setOnClickListener(v -> sendIconClickEvent(menuItem.keys));

                        break;
                    case 1:
                        // Same icon, label, badge and click logic as tile 1, applied to the second
                        // tile's views; cases 2 and 3 repeat it for tiles 3 and 4.
                        if (menuItem.menuIcon != 0) {
                            binding.ivLink2.setImageResource(menuItem.menuIcon);
                        } else {
                            if (!"".equalsIgnoreCase(menuItem.iconUrl) && !"Balance".equalsIgnoreCase(menuItem.iconUrl)) {
                                String iconUrl = menuItem.iconUrl;
                                if (iconUrl != null && !menuItem.iconUrl.startsWith("http")) {
                                    iconUrl = Urls.getOesHrpHostBaseUrl() + iconUrl;
                                }
                                Glide.with(getActivity()).load(iconUrl).placeholder(R.drawable.ic_default_permissions).into(binding.ivLink2);
                            } else {
                                binding.ivLink2.setImageResource(R.drawable.ic_default_permissions);
                            }
                        }
                        binding.tvLink2.setText(StringUtils.getStringByLength(menuItem.value, 6));
                        if (menuItem.count > 0) {
                            binding.tvLink2count.setVisibility(View.VISIBLE);
                            binding.tvLink2count.setText(String.valueOf(menuItem.count));
                        } else {
                            binding.tvLink2count.setVisibility(View.INVISIBLE);
                        }
                        binding.llLink2.setVisibility(View.VISIBLE);
                        binding.llLink2.setOnClickListener(v -> sendIconClickEvent(menuItem.keys));

                        break;
                    case 2:
                        if (menuItem.menuIcon != 0) {
                            binding.ivLink3.setImageResource(menuItem.menuIcon);
                        } else {
                            if (!"".equalsIgnoreCase(menuItem.iconUrl) && !"Balance".equalsIgnoreCase(menuItem.iconUrl)) {
                                String iconUrl = menuItem.iconUrl;
                                if (iconUrl != null && !menuItem.iconUrl.startsWith("http")) {
                                    iconUrl = Urls.getOesHrpHostBaseUrl() + iconUrl;
                                }
                                Glide.with(getActivity()).load(iconUrl).placeholder(R.drawable.ic_default_permissions).into(binding.ivLink3);
                            } else {
                                binding.ivLink3.setImageResource(R.drawable.ic_default_permissions);
                            }
                        }
                        binding.tvLink3.setText(StringUtils.getStringByLength(menuItem.value, 6));
                        if (menuItem.count > 0) {
                            binding.tvLink3count.setVisibility(View.VISIBLE);
                            binding.tvLink3count.setText(String.valueOf(menuItem.count));
                        } else {
                            binding.tvLink3count.setVisibility(View.INVISIBLE);
                        }
                        binding.llLink3.setOnClickListener(v -> sendIconClickEvent(menuItem.keys));
                        binding.llLink3.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        if (menuItem.menuIcon != 0) {
                            binding.ivLink4.setImageResource(menuItem.menuIcon);
                        } else {
                            if (!"".equalsIgnoreCase(menuItem.iconUrl) && !"Balance".equalsIgnoreCase(menuItem.iconUrl)) {
                                String iconUrl = menuItem.iconUrl;
                                if (iconUrl != null && !menuItem.iconUrl.startsWith("http")) {
                                    iconUrl = Urls.getOesHrpHostBaseUrl() + iconUrl;
                                }
                                Glide.with(getActivity()).load(iconUrl).placeholder(R.drawable.ic_default_permissions).into(binding.ivLink4);
                            } else {
                                binding.ivLink4.setImageResource(R.drawable.ic_default_permissions);
                            }
                        }
                        binding.tvLink4.setText(StringUtils.getStringByLength(menuItem.value, 6));
                        if (menuItem.count > 0) {
                            binding.tvLink4count.setVisibility(View.VISIBLE);
                            binding.tvLink4count.setText(String.valueOf(menuItem.count));
                        } else {
                            binding.tvLink4count.setVisibility(View.INVISIBLE);
                        }

                        binding.llLink4.setOnClickListener(v -> sendIconClickEvent(menuItem.keys));
                        binding.llLink4.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        } else {
            // With no items, tile 1 becomes a no-permission placeholder, and its click listener is
            // removed so tapping it does nothing.
            binding.ivLink1.setImageResource(R.drawable.ic_no_permission);
            binding.tvLink1.setText("无权限");
            binding.tvLink1count.setVisibility(View.INVISIBLE);
            binding.llLink1.setOnClickListener(null);
            binding.llLink1.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void needProcess(EventObjects.OnLoadingPermissionsEvent event) {
        Log.i(TAG, "needProcess: ");
        // Groups are replaced on every event, but only the first event starts a load; later events
        // only change what onResume will load.
        menuGroups = event.data;
        if (!isLoadedPermission) {
            isLoadedPermission = true;
            mPresenter.loadNeedDoing(menuGroups);
        }
    }


    /**
     * Other bus subscribers decide what a tile click does; this fragment only reports the keys.
     */
    private void sendIconClickEvent(String keys) {
        EventObjects.OnModelIconClickEvent event = new EventObjects.OnModelIconClickEvent();
        event.keys = keys;
        BaseApplication.getEventBus().post(event);
    }

    @Override
    public void showNeedDoingLoading() {
        // Disabling the header click keeps details from opening while results are loading.
        binding.llPendingRoot.setClickable(false);
        binding.pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNeedDoingLoading() {
        binding.pbLoading.setVisibility(View.INVISIBLE);
        binding.llPendingRoot.setClickable(true);
    }

    @Override
    public void loadNeedDoingFail(String msg) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void needDoingResult(List<PendingEntity> data) {
        Log.i(TAG, "needDoingResult: " + data.size());
        // Ends the loading state before showing the new rows.
        hideNeedDoingLoading();
        mPendingAdapter.update(data);
        // The "more" arrow shows only when the adapter holds rows after the update.
        if (mPendingAdapter.getItemCount() == 0) {
            binding.ivNeedProcessMore.setVisibility(View.INVISIBLE);
        } else {
            binding.ivNeedProcessMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClickListener(int position, PendingEntity entity) {
        // Routes by type. Type 13 with a non-empty app URL opens the finance web route with the
        // host base URL prepended. Type 4 opens the inventory check with its check id. Type 21
        // first tries a single sign-on jump. Everything else, including type 13 without a URL,
        // opens the pending detail screen.
        if (13 == entity.getType() && !TextUtils.isEmpty(entity.getFinancePendingEntity().getAppUrl())) {
            Postcard postcard = ARouter.getInstance().
                    build("/finance/todoWeb");
            postcard.withBoolean("normal_mode", Boolean.TRUE);
            postcard.withString("normal_mode_url", Urls.getOesHrpHostBaseUrl() + entity.getFinancePendingEntity().getAppUrl());
            postcard.navigation();

        } else if (4 == entity.getType()) {
            ARouter.getInstance().build("/ft_assetsinventory/NormalCheckActivity").withInt("normal_arg", entity.getAssetsInventoryEquipCheckEntity().getCheckId())
                    .withBoolean("loadParentData", true).navigation();
        } else {
            // Logs the entity's fields, then falls through to the detail screen only when
            // trySsoJump reports it did not handle the click.
            if (21 == entity.getType()) {
                String tag = TAG;
                Log.i(tag, "[ThirdFunc] 点击第三方待办"
                        + " type=" + entity.getType()
                        + " key=" + entity.getKey()
                        + " menuItem.value=" + (entity.getMenuItem() == null ? "null" : entity.getMenuItem().value)
                        + " menuItem.keys=" + (entity.getMenuItem() == null ? "null" : entity.getMenuItem().keys));
                Object tpe = entity.getThirdFuncEntity();
                Log.i(tag, "[ThirdFunc] thirdFuncEntity class=" + (tpe == null ? "null" : tpe.getClass().getName()));
                if (tpe instanceof Map) {
                    Log.i(tag, "[ThirdFunc] thirdFuncEntity keys=" + ((Map<?, ?>) tpe).keySet());
                }
                Log.i(tag, "[ThirdFunc] thirdFuncEntity 内容=" + (tpe == null ? "null" : tpe.toString()));
                Log.i(tag, "[ThirdFunc] returnParse=" + (entity.getReturnParse() == null ? "null" : entity.getReturnParse().toString()));
                // showToast is passed as the helper's message callback.
                boolean consumed = SsoJumpHelper.trySsoJump(entity, this::showToast);
                Log.i(tag, "[ThirdFunc] SsoJumpHelper.trySsoJump consumed=" + consumed);
                if (consumed) {
                    return;
                }
            }
            PendingDetailActivity.launch(getActivity(), mPresenter.getResult());
        }
    }

    private void showToast(CharSequence text) {}
}
