/*
 * Runs the shopping guide's home page. It holds a top bar with search, sign-in and message
 * entries, a tab strip over a HackyViewPager, a pop-up category grid, a floating ad and a
 * network-error panel. It implements IndexHomeView, so IndexHomePresenter loads data and reaches
 * views only through its getters. Many views live in static fields that createView and
 * onCreateView fill and onDestroyView clears, and other classes read them through static getters.
 * The presenter comes from initPresenter and is dropped in onDestroy. The category pop-up's state
 * is kept in categoryState and isCategoryOpen, which setCategoryPopVisible changes.
 */
package com.velrerix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app700166.R;
import com.velrerix.shoppingguide.common.state.PageState;
import com.velrerix.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.velrerix.shoppingguide.page.personal.login.UserLoginActivity;
import com.velrerix.shoppingguide.page.personal.msg.MessageActivity;
import com.velrerix.shoppingguide.page.point.SignInActivity;
import com.velrerix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.velrerix.shoppingguide.ui.widget.HackyViewPager;
import com.velrerix.shoppingguide.ui.widget.MyGridView;
import com.velrerix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.velrerix.shoppingguide.util.common.DensityUtils;
import com.velrerix.shoppingguide.util.log.LogUtil;
import com.velrerix.shoppingguide.util.common.LoginUtil;
import com.velrerix.shoppingguide.util.net.NetSettingUtil;
import com.velrerix.shoppingguide.util.stat.PageStatUtil;
import com.velrerix.shoppingguide.util.stat.event.bean.StatEventBuilder;
import com.velrerix.shoppingguide.util.stat.event.record.EventStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * @desc 首页
 */

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    //Views
    private LinearLayout topBase;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * Not found in the base layout. It lives inside the indicator layout that initView inflates
     * into frame_index_home_tab_base, so it stays null until initView has run.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    /**
     * These static views are assigned in createView and nulled in onDestroyView. They belong to
     * whichever instance created its view last, and callers of the static getters may receive null
     * once the view is destroyed.
     */
    public static View bacBanner;
    public static View bacNor;
    public static View bacNor1;
    public static View bacNor2;
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;

    private static View snapTop;
    private static View snapBottom;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;

    /**
     * Its pages are switched by switchPage, the category grid and onNewIntent. The index of the
     * selected page drives the background overlay in onPageSelected.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    /**
     * Holds 0 while the category pop-up is closed and 1 while it is open. setCategoryPopVisible
     * sets it, initView resets it to 0, and the open button's click handler branches on it.
     */
    private static int categoryState;

    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;
    /**
     * Hidden while the category pop-up is open and shown again when it closes through
     * setCategoryPopVisible(false).
     */
    static LinearLayout dragFloatView;

    /**
     * 变量
     */
    private static IndexHomePresenter presenter;
    /**
     * Holds the most recently loaded show or dismiss animation. Every open or close loads a fresh
     * one from resources.
     */
    private static Animation categoryAnimation;
    /**
     * Cleared in onDestroyView. No code shown in this class sets it to true.
     */
    public static boolean isFragmentActive = false;
    /**
     * Mirrors the last visibility requested from setCategoryPopVisible. On a close request it
     * becomes false even when the pop-up was not showing and nothing else changes.
     */
    public static boolean isCategoryOpen = false;

    /**
     * Told true from onVisible and false from onInvisible, and only when it is non-null.
     */
    private VisibilityListener listener;

    /**
     * Like the other static getters below, it returns whatever createView stored last, or null
     * after onDestroyView.
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * A callback that lets an outside party follow when the home page becomes visible or hidden to
     * the user.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Stores the tag under the argument key "tag" so it survives when the fragment is recreated.
     * This method itself does not read the tag back.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Forwards to the static presenter. It requires initPresenter to have run and onDestroy not
     * yet to have cleared the field, or a NullPointerException follows.
     */
    public static void refreshData() {
        presenter.loadData();
    }

    /**
     * Returns whether the key was consumed. For example, back with the pop-up showing closes it
     * and returns true, while back with it hidden returns false so the host can handle back
     * itself. Every other key code returns true. categoryPopBase must be non-null, so the view
     * must exist.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * The single switch for the category pop-up. Opening shows the overlay, changes the icon and
     * starts the show animation. Closing plays the dismiss animation first and hides the panel
     * when it ends.
     */
    private static void setCategoryPopVisible(boolean isVisible) {
        isCategoryOpen = isVisible;
        // On open, the second overlay pair is raised to full opacity. The floating button and the
        // draggable ad are hidden so they do not sit over the grid.
        if (isVisible) {
            setNorBackgroundAlpha2(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            // Recording 1 makes the next tap on the open button close the pop-up.
            categoryState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            // The icon is reset on every close request, even when the pop-up is not shown.
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown is true only while the view and all its ancestors are visible. A close
            // request on a hidden pop-up therefore skips the animation and leaves categoryState
            // unchanged.
            if (categoryPopBase.isShown()) {
                setNorBackgroundAlpha2(0.0f);
                dragFloatView.setVisibility(View.VISIBLE);
                // The panel is not set to GONE here. It stays visible so the grid can play the
                // dismiss animation, and it is hidden in onAnimationEnd.
                categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding the base only after the animation ends keeps the grid on screen
                        // until it has fully slid out.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set as soon as the dismiss animation starts, so a tap during the animation
                // already counts as closed and goes down the opening branch.
                categoryState = 0;
            }
        }
    }

    /**
     * Drives the overlay pair bacNor1 and pickFixationBase3, which tracks the selected pager page.
     * Exactly 1.0f makes both views VISIBLE and exactly 0.0f makes them GONE. Any other value,
     * such as 0.5f, keeps their visibility and only applies the alpha.
     */
    private static void setNorBackgroundAlpha1(float alpha) {
        try {
            // The exact float comparisons work because the callers pass the literals 0.0f, 0f and
            // 1.0f.
            if (alpha == 1.0f) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            // Any exception, such as a NullPointerException when the static views were cleared by
            // onDestroyView, is swallowed. A late call therefore does nothing.
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Same rule as setNorBackgroundAlpha1, but for the pair bacNor2 and pickFixationBase4, which
     * setCategoryPopVisible shows and hides together with the category pop-up.
     */
    private static void setNorBackgroundAlpha2(float alpha) {
        try {
            if (alpha == 1.0f) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * ********************************************
     * ****************** 生命周期方法 **********************
     * ********************************************
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited and is inflated without attaching to container. Every lookup below
        // reads from this tree into the static fields.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // Top padding equal to the status bar height keeps the top bar's content below the status
        // bar.
        topBase.setPadding(0, DensityUtils.getStatusBarHeight(), 0, 0);
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay pairs start GONE with alpha 0. Page 0 and a closed pop-up then match what
        // the user sees first.
        setNorBackgroundAlpha1(0f);
        setNorBackgroundAlpha2(0.0f);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void initView() {
        // The indicator layout is inflated with frame_index_home_tab_base as its parent for layout
        // parameters, then added to it. The bound field must already be set, so this needs
        // ButterKnife.bind to have run first.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        float selectTextSize = 14;
        float normalTextSize = 14;
        tabLayout.setTabTextSize(normalTextSize, selectTextSize);
        // A negative offset of 28 dp, converted to pixels, is handed to the tab layout as its
        // scroll offset.
        int scrollOffset = -DensityUtils.dp2px(28);
        tabLayout.setScrollOffset(scrollOffset);
        // Starts the four presenter loads: pager content, search hint, sign-in state and floating
        // ad. The presenter must already exist from initPresenter.
        presenter.loadData();
        presenter.loadSearchRecommend();
        presenter.loadSignState();
        presenter.loadFloatAd();
        //点击事件
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;
        // Tapping either the close area or the dimmed base closes the pop-up. Both go through
        // setCategoryPopVisible, so the icon, overlay and state stay consistent.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        // A toggle that branches on categoryState. With 0 it reloads the grid and opens, and with
        // 1 it closes and also makes the pager non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryState == 0) {
                    initCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows full-white label text with overlay 1 hidden. Any other page uses
                // 70% white text with the overlay shown. For example, moving from page 0 to page 2
                // calls setNorBackgroundAlpha1(1.0f).
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorBackgroundAlpha1(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorBackgroundAlpha1(1.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Scrolls the tab strip back to its start, then closes the pop-up and smooth-scrolls the
        // pager to page 0 through switchPage.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        //按钮监听
        setupNetSettingClick();
    }

    /**
     * 断网时去网络设置
     */
    public void setupNetSettingClick() {
        // Opens the system network settings from the error panel. tvNetErrorGoNetSetting must
        // already be bound when this is called.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());//跳到系统设置
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page is recorded under an empty name before the presenter is told.
        PageStatUtil.recordPage(getContext(), "");
        // Presenter failures, including a null presenter after onDestroy, are swallowed, so
        // becoming visible never throws from here. The listener is still notified afterwards.
        try {
            presenter.onPageVisible();
            presenter.refreshOnVisible();
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        try {
            presenter.onPageInvisible();
        } catch (Exception e) {
        }
        // isPrepared comes from the base class. The log line is written only once the page has
        // been prepared.
        if (isPrepared) {
            LogUtil.d("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView has returned the content view. The @Bind fields
        // exist from here on, but not during the super call.
        ButterKnife.bind(this, contentView);
        // floatBase is a public static field, so the floating ad container is reachable from
        // outside. onDestroyView clears it.
        floatBase = contentView.findViewById(R.id.linear_float_base);
        //获取LayoutParams布局参数

        ViewGroup.LayoutParams layoutParams =
                floatBase.getLayoutParams();
        // A view with no layout parameters gets WRAP_CONTENT in both directions before the margin
        // is added.
        if (layoutParams == null) {
            layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //给新布局增加margin属性
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Existing margin parameters are edited in place, which keeps their other margins. Only
        // the right margin becomes 10 dp converted to pixels.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = (DensityUtils.dp2px(10.0));
        } else {
            // Otherwise new margin parameters copy the width and height, then get a margin of 0 on
            // the left, top and bottom and 10 dp on the right.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.setMargins(0, 0, DensityUtils.dp2px(10.0), 0);
        }
//添加新的布局以及参数
        floatBase.setLayoutParams(marginLayoutParams);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding before nulling the statics leaves both field sets empty. Any later static
        // getter or static helper sees null.
        ButterKnife.unbind(this);
        // Resets the shared page state to "-1" when this page's view goes away.
        PageState.update("-1");
        isFragmentActive = false;
        // These chained assignments clear every static view reference from createView and
        // onCreateView. Otherwise they would keep the destroyed view tree alive.
        bacBanner = bacNor = bacNor1 = bacNor2 = snapTop = snapBottom = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        strategyBase = categoryPopBase = categoryPickRemind = floatBtnNum = floatBtnToTop = dragFloatView = floatBase = null;
        categoryGrid = null;
        viewPager = null;
        categoryPickPic = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtn = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives onDestroyView and is dropped only here. refreshData and the click
        // handlers need it non-null.
        presenter = null;
    }

    /**
     * *****************************************************
     * ************************** 创建presenter **************
     * *****************************************************
     */

    @Override
    public void initPresenter() {
        // Stores this fragment as the presenter's view, through which the presenter reaches the
        // layout via the IndexHomeView getters.
        presenter = new IndexHomePresenter(this);
    }

    /**
     * ********************************************
     * ****************** 回调方法 **********************
     * ********************************************
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Reads the extras "INTENT_FROM_TYPE" and "intentBean". Both must be present, or the
        // intent is ignored.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean mIntentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.d("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && mIntentDataBean != null) {
            int entity_type = mIntentDataBean.getType();
            // Only two entity types are handled. Type 6 closes the pop-up and opens the bean's URL
            // through the presenter. Type 13 jumps to page 0 without animation and passes the
            // intent on to that page's fragment. Any other type does nothing.
            if (entity_type == 6) {
                String jdUrl = mIntentDataBean.getUrl();
                setCategoryPopVisible(false);
                presenter.openUrl(jdUrl);
            } else if (entity_type == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }


    /**
     * ********************************************
     * ****************** 其它方法 **********************
     * ********************************************
     */
    //分类

    private void switchPage(int currPage) {
        // Closes the category pop-up first, so picking a page from the grid or the fixed label
        // also dismisses it. It then smooth-scrolls the pager.
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(currPage, true);
    }

    //分类
    private void initCategoryGrid() {
        // Runs on every opening of the pop-up. The grid is reloaded and its click listener is set
        // again each time.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position is used directly as the pager index, so grid item i must
                // correspond to page i.
                switchPage(i);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * ********************************************
     * ****************** 点击 **********************
     * ********************************************
     */
    @Override
    public void onClick(View v) {
        // Only the search, sign-in and message views register this fragment as their listener in
        // initView. Every other id falls to default.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
            default:
                break;
        }
    }

    private void onSearchClick() {
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    private void onMsgClick() {
        setCategoryPopVisible(false);
        StatEventBuilder mStatEventBuilder = new StatEventBuilder();
        // The event is recorded with action "click", empty label and position, and mode "normal".
        // buildStatKey then turns position and label into the route that is passed on.
        String click_position = "";
        mStatEventBuilder.setAction("click");
        mStatEventBuilder.setLabel("");
        mStatEventBuilder.setPosition(click_position);
        mStatEventBuilder.setMode("normal");
        EventStatUtil.recordEvent(getActivity().getApplicationContext(),
                mStatEventBuilder.getAction(),
                mStatEventBuilder.getLabel(),
                mStatEventBuilder.getPosition(),
                mStatEventBuilder.getMode(),
                mStatEventBuilder.getExtra());
        String eventRoute = EventStatUtil.buildStatKey(false,
                mStatEventBuilder.getPosition(),
                mStatEventBuilder.getLabel());
        // Logged-in users reach MessageActivity with the route stored in an IntentDataBean under
        // "intentBean". Everyone else is sent to UserLoginActivity instead.
        if (LoginUtil.isLogin(getContext())) {
            Intent intentMsgCenter = new Intent(getContext(), MessageActivity.class);
            IntentDataBean mIntentDataBean = new IntentDataBean();
            mIntentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", mIntentDataBean);
            intentMsgCenter.putExtras(bundle);
            mActivity.startActivity(intentMsgCenter);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }

    }

    private void onSignClick() {
        setCategoryPopVisible(false);
        StatEventBuilder mStatEventBuilder = new StatEventBuilder();
        String click_position = "";
        mStatEventBuilder.setAction("click");
        mStatEventBuilder.setLabel("");
        mStatEventBuilder.setPosition(click_position);
        mStatEventBuilder.setMode("normal");
        EventStatUtil.recordEvent(getActivity().getApplicationContext(),
                mStatEventBuilder.getAction(),
                mStatEventBuilder.getLabel(),
                mStatEventBuilder.getPosition(),
                mStatEventBuilder.getMode(),
                mStatEventBuilder.getExtra());

        EventStatUtil.buildStatKey(false,
                mStatEventBuilder.getPosition(),
                mStatEventBuilder.getLabel());
        // Logged-in users open SignInActivity with no extras, and others are sent to the login
        // screen.
        if (LoginUtil.isLogin(getContext())) {
            Intent intentSignIn = new Intent(getContext(), SignInActivity.class);
            mActivity.startActivity(intentSignIn);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * ********************************************
     * ****************** 接口 **********************
     * ********************************************
     */

    @Override
    public TextView getRecommendTextView() {
        // The getters below expose views to the presenter through IndexHomeView. The bound ones
        // return null before ButterKnife.bind and after unbind.
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLinear() {
        return linear_index_home_sign_base;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBaseView() {
        // Returns the static strategyBase from createView, not the bound index_home_strategy_base.
        // Both are looked up by the same id.
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        // Returns the static grid from createView. The presenter fills it when loadCategoryGrid
        // runs.
        return categoryGrid;
    }

    /**
     * ********************************************
     * ************** 加载失败重新加载 *************
     * ********************************************
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public LinearLayout getErrorReloadBase() {
        // The reload panel the presenter shows or hides. Like all bound views, it is valid only
        // between bind and unbind.
        return linearErrorReload;
    }

    /**
     * *********************************************************
     * ********************** Float **********************
     * *********************************************************
     */
    public static LinearLayout floatBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;

    @Override
    public LinearLayout getFloatBase() {
        // Returns the static container set in onCreateView, whose right margin is already
        // adjusted. It is null after onDestroyView.
        return floatBase;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }

}
