/*
 * Builds the app's top navigation bar and a drop-down menu that opens below it. The constructor
 * inflates the bar, then builds each menu row from a shared item layout, gives it a fixed id from
 * 1001 to 1013 and caches the pixel width of its label. setNaviType stores the screen mode, which
 * selects the button icons, some titles, and whether the right button reports a click or toggles
 * the menu. showMenu chooses the rows for that mode, sizes the container to the widest visible
 * label and may shrink row heights to fit the screen. Button and row clicks go to a single
 * MenuClickListener, and a tap on the background only closes the menu.
 */
package com.bellatia.green.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatia.green.R;
import com.bellatia.green.log.AppLog;
import com.bellatia.green.settings.AppSettings;
import com.bellatia.green.utils.Application;
import com.bellatia.green.utils.StoreType;
import com.bellatia.libjee.utils.DisplayUtils;
import com.bellatia.libjee.utils.TextMeasure;

/**
 * Acts as the click listener for its own buttons, the background and every menu row, so onClick
 * tells them apart only by view id.
 */
public class NaviBarView extends RelativeLayout implements View.OnClickListener {
    private final String tag = "NaviBarView";

    private ViewGroup rightSecondButtonLayout;
    private TextView titleTextView;
    private ImageView leftButtonImage;
    private ImageView rightButtonImage;
    private ImageView rightSecondButtonImage;

    /**
     * Each menu row is paired with the width of its label text, measured once in the constructor.
     * showMenu takes the maximum of these for the visible rows to size the container.
     */
    private View addGreenItem;
    private int addGreenWidth;
    private View editGreenItem;
    private int editGreenWidth;
    private View deleteGreenItem;
    private int deleteGreenWidth;
    private View addDiaryItem;
    private int addDiaryWidth;
    private View editDiaryItem;
    private int editDiaryWidth;
    private View deleteDiaryItem;
    private int deleteDiaryWidth;
    private View nearShopItem;
    private int nearShopWidth;
    private View shareItem;
    private int shareWidth;
    private View graphItem;
    private int graphWidth;
    private View likeUsItem;
    private int likeUsWidth;
    private View infoItem;
    private int infoWidth;
    private View settingItem;
    private int settingWidth;
    /**
     * Created only when Application.storeType is GOOGLEPLAY and null otherwise, so every use below
     * repeats that store check.
     */
    private View removeAdsItem;
    private int removeAdsWidth;
    /**
     * Divider line inside the settings row. It is shown only when the remove-ads row follows
     * settings, which separates the two rows.
     */
    private View settingDividerView;
    /**
     * Visibility of this container is the menu's open/closed state. Every show and hide decision
     * reads it through isShown().
     */
    ViewGroup menuContainer;
    View bgView;

    /**
     * Starts as GreenList until setNaviType is called. It selects both the button icons and the
     * rows showMenu reveals.
     */
    private NaviType naviType = NaviType.GreenList;

    public NaviBarView(Context context) {
        this(context, null, 0);
    }

    public NaviBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the bar layout with this view as the parent, so every findViewById below
        // searches this view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_navi_bar, this);

        bgView = findViewById(R.id.bg_view);
        bgView.setOnClickListener(this);

        menuContainer = (ViewGroup) findViewById(R.id.menu_container_layout);

        View leftButtonLayout = findViewById(R.id.left_button_layout);
        leftButtonLayout.setOnClickListener(this);

        View rightButtonLayout = findViewById(R.id.right_button_layout);
        rightButtonLayout.setOnClickListener(this);

        rightSecondButtonLayout = (ViewGroup) findViewById(R.id.right_second_button_layout);
        rightSecondButtonLayout.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.title_textview);
        leftButtonImage = (ImageView) findViewById(R.id.left_button_imageview);
        rightButtonImage = (ImageView) findViewById(R.id.right_button_imageview);
        rightSecondButtonImage = (ImageView) findViewById(R.id.right_second_button_imageview);

        // Each row is inflated with a null parent and added afterwards, so its layout params come
        // from menuContainer.addView. The later casts to LinearLayout.LayoutParams therefore
        // require menu_container_layout to be a LinearLayout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources res = getResources();

        // 식물 등록
        addGreenItem = inflater.inflate(R.layout.layout_menu_item, null);
        ImageView iconImageView = (ImageView) addGreenItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.icon_add_plants);
        TextView nameTextView = (TextView) addGreenItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_add_green);
        // The ids 1001 to 1013 are set by hand and not generated, and onClick accepts a row click
        // only when its id lies in that range. A new row needs an id inside the range, or the
        // range check must grow with it.
        addGreenItem.setId(1001);

        Context appContext =  context.getApplicationContext();
        // Measures the label at the normal_text dimension with the application context, and
        // Math.max clamps any negative result to 0. Only the text is measured; the icon and
        // padding are covered by the fixed 70dp added in showMenu.
        addGreenWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_add_green, res.getDimension(R.dimen.normal_text)));
        // Rows appear in the order they are added here: green actions, diary actions, shop, share,
        // graph, like, info, settings and, on Google Play only, remove-ads last.
        menuContainer.addView(addGreenItem);

        editGreenItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) editGreenItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.icon_modify_plants);
        nameTextView = (TextView) editGreenItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_edit_green);
        editGreenItem.setId(1002);

        editGreenWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_edit_green, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(editGreenItem);

        deleteGreenItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) deleteGreenItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.icon_del_plants);
        nameTextView = (TextView) deleteGreenItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_delete_green);
        deleteGreenItem.setId(1003);

        deleteGreenWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_delete_green, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(deleteGreenItem);

        // 일기 등록
        addDiaryItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) addDiaryItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.diary_add_plants);
        nameTextView = (TextView) addDiaryItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_add_diary);
        addDiaryItem.setId(1004);

        addDiaryWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_add_diary, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(addDiaryItem);

        editDiaryItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) editDiaryItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.diary_modify_plants);
        nameTextView = (TextView) editDiaryItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_edit_diary);
        editDiaryItem.setId(1005);

        editDiaryWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_edit_diary, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(editDiaryItem);

        deleteDiaryItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) deleteDiaryItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.diary_del_plants);
        nameTextView = (TextView) deleteDiaryItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_delete_diary);
        deleteDiaryItem.setId(1006);

        deleteDiaryWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_delete_diary, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(deleteDiaryItem);

        // 나의 화원 가기
        nearShopItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) nearShopItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.icon_find_florists);
        nameTextView = (TextView) nearShopItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_near_flowershop);
        nearShopItem.setId(1007);

        nearShopWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_near_flowershop, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(nearShopItem);

        // 일기내보내기
        shareItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) shareItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.setting_icon_share);
        nameTextView = (TextView) shareItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_share);
        shareItem.setId(1008);

        shareWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_share, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(shareItem);

        // 그래프 보기
        graphItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) graphItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.setting_icon_graph);
        nameTextView = (TextView) graphItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_graph);
        graphItem.setId(1009);

        graphWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_graph, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(graphItem);

        // 좋아요
        likeUsItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) likeUsItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.setting_icon_like);
        nameTextView = (TextView) likeUsItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.title_like_us);
        likeUsItem.setId(1010);

        likeUsWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.title_like_us, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(likeUsItem);

        // 정보
        infoItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) infoItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.setting_icon_info);
        nameTextView = (TextView) infoItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_info);
        infoItem.setId(1011);

        infoWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_info, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(infoItem);

        // 설정
        settingItem = inflater.inflate(R.layout.layout_menu_item, null);
        iconImageView = (ImageView) settingItem.findViewById(R.id.icon_imageview);
        iconImageView.setImageResource(R.drawable.setting_icon_setting);
        nameTextView = (TextView) settingItem.findViewById(R.id.name_textview);
        nameTextView.setText(R.string.menu_setting);
        // Keeps the divider of the settings row so showMenu can toggle it, because that row's line
        // sits between settings and the remove-ads row.
        settingDividerView = settingItem.findViewById(R.id.line_view);
        settingItem.setId(1012);

        settingWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.menu_setting, res.getDimension(R.dimen.normal_text)));
        menuContainer.addView(settingItem);

        // 광고 구매
        if (Application.storeType == StoreType.GOOGLEPLAY) {
            removeAdsItem = inflater.inflate(R.layout.layout_menu_item, null);
            iconImageView = (ImageView) removeAdsItem.findViewById(R.id.icon_imageview);
            iconImageView.setImageResource(R.drawable.setting_icon_premium);
            nameTextView = (TextView) removeAdsItem.findViewById(R.id.name_textview);
            nameTextView.setText(R.string.buy_no_ads_title);
            // The remove-ads row is always the last row, so its own divider line is hidden
            // permanently.
            removeAdsItem.findViewById(R.id.line_view).setVisibility(View.GONE);
            removeAdsItem.setId(1013);

            removeAdsWidth = Math.max(0, TextMeasure.getTextWidth(appContext, R.string.buy_no_ads_title, res.getDimension(R.dimen.normal_text)));
            menuContainer.addView(removeAdsItem);
        }

        // The listener is attached to each row after all rows are built. The remove-ads row gets
        // it only when it exists, under the same store check.
        addGreenItem.setOnClickListener(this);
        editGreenItem.setOnClickListener(this);
        deleteGreenItem.setOnClickListener(this);
        addDiaryItem.setOnClickListener(this);
        editDiaryItem.setOnClickListener(this);
        deleteDiaryItem.setOnClickListener(this);
        nearShopItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        graphItem.setOnClickListener(this);
        infoItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        likeUsItem.setOnClickListener(this);
        if (Application.storeType == StoreType.GOOGLEPLAY)
            removeAdsItem.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    /**
     * Re-runs setNaviType with the current mode, which sets the icons again and restores the fixed
     * title for the modes that have one.
     */
    public final void applyNaviType() {
        setNaviType(this.naviType);
    }

    /**
     * Changes only the icons, the right button's visibility and, for four modes, the title. The
     * new mode also changes what the right button does in onClick and which rows showMenu offers.
     * Calling it does not close an open menu.
     */
    public void setNaviType(NaviType naviType) {
        AppLog.log("NaviBarView", "setNaviType: " + naviType);

        NaviType oldNaviType = this.naviType;
        this.naviType = naviType;

        // The right button is made visible again at the start of each call. This undoes a GONE set
        // by an earlier Settings, MoreApps or Translate mode before the branches below run.
        rightButtonImage.setVisibility(View.VISIBLE);

        // GreenList, DiaryList and DiaryDetail set only the left image and leave the right image
        // as it already is. These are among the modes in which the right button opens the menu.
        if (this.naviType == NaviType.GreenList) {
            leftButtonImage.setImageResource(R.drawable.top_btn_apps);
        } else if (this.naviType == NaviType.GreenEdit) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_ok);
        } else if (this.naviType == NaviType.DiaryList) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
        } else if (this.naviType == NaviType.DiaryEdit) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_ok);
        } else if (this.naviType == NaviType.DiaryDetail) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
        } else if (this.naviType == NaviType.SelectPeriod) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_ok);
        } else if (this.naviType == NaviType.SelectStartDate) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_ok);
        } else if (this.naviType == NaviType.Graph) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_share);
        } else if (this.naviType == NaviType.SelectDiary) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_share);
        } else if (this.naviType == NaviType.Settings) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setVisibility(View.GONE);
            setTitleText(getContext().getString(R.string.settings));
        } else if (this.naviType == NaviType.MoreApps) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setVisibility(View.GONE);
            setTitleText(getContext().getString(R.string.more_apps));
        } else if (this.naviType == NaviType.Translate) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setVisibility(View.GONE);
            setTitleText(getContext().getString(R.string.join_translation_title));
        } else if (this.naviType == NaviType.Info) {
            leftButtonImage.setImageResource(R.drawable.top_btn_back);
            rightButtonImage.setImageResource(R.drawable.top_btn_share);
            rightSecondButtonImage.setImageResource(R.drawable.top_btn_apps);
            rightSecondButtonLayout.setVisibility(View.VISIBLE);
            setTitleText(getContext().getString(R.string.menu_info));
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null turns off click
     * forwarding. Every forward below checks it for null first.
     */
    private MenuClickListener menuClickListener;

    public void setOnMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * The left and second-right buttons are always forwarded without touching the menu. The right
     * button is forwarded in action modes and otherwise toggles the menu. A tap on the background
     * only closes the menu, and a row is forwarded and then closes the menu.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.left_button_layout) {
            if (menuClickListener != null)
                menuClickListener.onMenuClick(v);
            return;
        } else if (id == R.id.right_button_layout) {
            // In these seven modes the right button is an action (ok or share), so it is reported
            // to the listener and never opens the menu.
            if (naviType == NaviType.GreenEdit || naviType == NaviType.DiaryEdit
                    || naviType == NaviType.SelectDiary || naviType == NaviType.SelectPeriod || naviType == NaviType.SelectStartDate
                    || naviType == NaviType.Graph || naviType == NaviType.Info)
            {
                if (menuClickListener != null)
                    menuClickListener.onMenuClick(v);
                return;
            }

            // In any other mode the right button toggles the menu: it opens a closed menu and
            // returns. If the menu is already shown, control falls through to hideMenu(true) at
            // the end.
            if (!menuContainer.isShown()) {
                showMenu();
                return;
            }
        } else if (id == R.id.right_second_button_layout) {
            if (menuClickListener != null)
                menuClickListener.onMenuClick(v);
            return;
        } else if (id == R.id.bg_view) {
            // background tap only closes the menu
        } else {
            // Any other id outside 1001 to 1013 returns early, neither forwarding the click nor
            // closing the menu. For example, a click on id 1007 (the shop row) is forwarded and
            // then closes the menu.
            if (id < 1001 || id > 1013)
                return;
            if (menuClickListener != null)
                menuClickListener.onMenuClick(v);
        }

        // This is reached by a right-button tap while the menu is open, by a background tap, and
        // after a row click.
        hideMenu(true);
    }

    /**
     * isShown() is false if this bar or any ancestor is not visible, so this also returns false
     * while the whole bar is hidden.
     */
    public final boolean isMenuShown() {
        return menuContainer.isShown();
    }

    /**
     * The early return keeps a second call from restarting the slide-down animation while the menu
     * is already open.
     */
    public final void showMenu() {
        if (menuContainer.isShown())
            return;

        // Read on every open, so a purchase made after construction removes the remove-ads row the
        // next time the menu opens.
        boolean isIAPRemoved = AppSettings.isNoAdsPurchased(getContext().getApplicationContext());

        // Every optional row is hidden first and only the rows for the current mode are made
        // visible again. The settings row is never hidden here, so it is always in the open menu.
        // Modes with no branch below (such as Settings) show only that row.
        addGreenItem.setVisibility(View.GONE);
        editGreenItem.setVisibility(View.GONE);
        deleteGreenItem.setVisibility(View.GONE);
        addDiaryItem.setVisibility(View.GONE);
        editDiaryItem.setVisibility(View.GONE);
        deleteDiaryItem.setVisibility(View.GONE);
        nearShopItem.setVisibility(View.GONE);
        shareItem.setVisibility(View.GONE);
        graphItem.setVisibility(View.GONE);
        likeUsItem.setVisibility(View.GONE);
        infoItem.setVisibility(View.GONE);
        settingDividerView.setVisibility(View.GONE);

        if (Application.storeType == StoreType.GOOGLEPLAY)
            removeAdsItem.setVisibility(View.GONE);

        // The width starts at 0 and is raised to the widest visible label. For example, visible
        // widths of 120, 180 and 150 pixels with a settings width of 160 give 180.
        int menuContainerWidth = 0;
        if (naviType == NaviType.GreenList) {
            addGreenItem.setVisibility(View.VISIBLE);
            nearShopItem.setVisibility(View.VISIBLE);
            likeUsItem.setVisibility(View.VISIBLE);
            infoItem.setVisibility(View.VISIBLE);
            menuContainerWidth = Math.max(menuContainerWidth, addGreenWidth);
            menuContainerWidth = Math.max(menuContainerWidth, nearShopWidth);
            menuContainerWidth = Math.max(menuContainerWidth, likeUsWidth);
            menuContainerWidth = Math.max(menuContainerWidth, infoWidth);

            // The remove-ads row and the settings divider above it appear only in GreenList mode,
            // on Google Play, and while no-ads has not been bought.
            if (Application.storeType == StoreType.GOOGLEPLAY && !isIAPRemoved) {
                settingDividerView.setVisibility(View.VISIBLE);
                removeAdsItem.setVisibility(View.VISIBLE);
                menuContainerWidth = Math.max(menuContainerWidth, removeAdsWidth);
            }
        } else if (naviType == NaviType.DiaryList) {
            addDiaryItem.setVisibility(View.VISIBLE);
            editGreenItem.setVisibility(View.VISIBLE);
            deleteGreenItem.setVisibility(View.VISIBLE);
            shareItem.setVisibility(View.VISIBLE);
            graphItem.setVisibility(View.VISIBLE);
            menuContainerWidth = Math.max(menuContainerWidth, addDiaryWidth);
            menuContainerWidth = Math.max(menuContainerWidth, editGreenWidth);
            menuContainerWidth = Math.max(menuContainerWidth, deleteGreenWidth);
            menuContainerWidth = Math.max(menuContainerWidth, shareWidth);
            menuContainerWidth = Math.max(menuContainerWidth, graphWidth);
        } else if (naviType == NaviType.DiaryDetail) {
            editDiaryItem.setVisibility(View.VISIBLE);
            deleteDiaryItem.setVisibility(View.VISIBLE);
            shareItem.setVisibility(View.VISIBLE);
            menuContainerWidth = Math.max(menuContainerWidth, editDiaryWidth);
            menuContainerWidth = Math.max(menuContainerWidth, deleteDiaryWidth);
            menuContainerWidth = Math.max(menuContainerWidth, shareWidth);
        }

        // Settings is always visible, so its width is always included in the maximum.
        menuContainerWidth = Math.max(menuContainerWidth, settingWidth);

        RelativeLayout.LayoutParams menuContainerLp = (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
        // Adds a fixed 70dp for the icon and padding. For example, a 180-pixel label at density
        // 3.0 gives 180 + 210 = 390 pixels.
        menuContainerLp.width =  (int) (menuContainerWidth + 70.0F * DisplayUtils.getDensity());
        menuContainer.setLayoutParams(menuContainerLp);

        // Runs after the container size and row visibility are set but before the container is
        // shown, so it reads the height from the container's last layout pass.
        measureAndFitMenuHeight();

        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.top_menu_slide_down);
        menuContainer.startAnimation(ani);
        // The slide-down animation starts on the container and it is made visible right away. The
        // background view becomes visible too so that a tap outside the menu reaches onClick and
        // closes it.
        menuContainer.setVisibility(View.VISIBLE);
        bgView.setVisibility(View.VISIBLE);
    }

    // Switches the menu item height to the compact size when the menu would not fit on screen.
    private void measureAndFitMenuHeight() {
        // Reads dimensions from the current context's resources. Compares the space the open menu
        // would need against the screen height reported by DisplayUtils.
        Resources res = getContext().getResources();

        int titlebarHeight = res.getDimensionPixelSize(R.dimen.titlebar_height);

        int menuContainerHeight = menuContainer.getHeight();
        // Adds the title bar, the status bar, an 8dp top gap, the container height and a 6dp
        // bottom gap. For example, 144 + 72 + 24 + 1700 + 18 = 1958 pixels at density 3, which is
        // at least a 1920-pixel screen and so picks menu_min_height.
        int totalHeight = (int) (titlebarHeight + DisplayUtils.getStatusBarHeight(getContext()) + DisplayUtils.dpToPx(8.0F) + menuContainerHeight + DisplayUtils.dpToPx(6.0F));

        // Every row is given the same height, so the settings row, which always exists, stands for
        // the current row height of them all.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingItem.getLayoutParams();
        int curMenuHeight = lp.height;

        int newMenuHeight;
        // When the total reaches or passes the screen height, the compact menu_min_height is used;
        // otherwise the normal menu_height is used. If the chosen height already matches, the
        // method returns without changing anything.
        if (totalHeight >= DisplayUtils.getScreenHeight()) {
            newMenuHeight = (int) res.getDimension(R.dimen.menu_min_height);
            if (newMenuHeight == curMenuHeight)
                return;
        } else {
            newMenuHeight = (int) res.getDimension(R.dimen.menu_height);
            if (newMenuHeight == curMenuHeight)
                return;
        }

        // Sets the new height on every row, including hidden ones. Rows that show later in another
        // mode then already match the settings row used for the comparison above.
        if (curMenuHeight != newMenuHeight) {
            AppLog.log("NaviBarView", "********** measureAndFitMenuHeight, change menu height");

            lp = (LinearLayout.LayoutParams) addGreenItem.getLayoutParams();
            lp.height = newMenuHeight;
            addGreenItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) editGreenItem.getLayoutParams();
            lp.height = newMenuHeight;
            editGreenItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) deleteGreenItem.getLayoutParams();
            lp.height = newMenuHeight;
            deleteGreenItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) addDiaryItem.getLayoutParams();
            lp.height = newMenuHeight;
            addDiaryItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) editDiaryItem.getLayoutParams();
            lp.height = newMenuHeight;
            editDiaryItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) deleteDiaryItem.getLayoutParams();
            lp.height = newMenuHeight;
            deleteDiaryItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) nearShopItem.getLayoutParams();
            lp.height = newMenuHeight;
            nearShopItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) shareItem.getLayoutParams();
            lp.height = newMenuHeight;
            shareItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) graphItem.getLayoutParams();
            lp.height = newMenuHeight;
            graphItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) likeUsItem.getLayoutParams();
            lp.height = newMenuHeight;
            likeUsItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) infoItem.getLayoutParams();
            lp.height = newMenuHeight;
            infoItem.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) settingItem.getLayoutParams();
            lp.height = newMenuHeight;
            settingItem.setLayoutParams(lp);

            // The remove-ads row exists only on Google Play, so it is resized only under the same
            // check that created it.
            if (Application.storeType == StoreType.GOOGLEPLAY) {
                lp = (LinearLayout.LayoutParams) removeAdsItem.getLayoutParams();
                lp.height = newMenuHeight;
                removeAdsItem.setLayoutParams(lp);
            }
        }

        // Logged only when the row heights were changed, because both matching cases returned
        // earlier.
        AppLog.log("NaviBarView", "********** totalH: " + totalHeight + ", devH: " + DisplayUtils.getScreenHeight() + ", stat H: " + DisplayUtils.getStatusBarHeight(getContext()));
    }

    /**
     * Closes the menu with the slide-up animation.
     */
    public final void hideMenu() {
        hideMenu(true);
    }

    /**
     * Does nothing if the menu is not shown, so it is safe to call from onClick when the menu is
     * already closed.
     */
    public final void hideMenu(boolean animation) {
        if (!menuContainer.isShown())
            return;

        // The animated path leaves the visibility of the container and background unchanged here.
        // It only starts the slide-up animation, with a MenuAnimationListener bound to this view
        // attached.
        if (animation) {
            Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.top_menu_slide_up);
            ani.setAnimationListener(new MenuAnimationListener(this));
            menuContainer.startAnimation(ani);
        } else {
            // Without animation both views become INVISIBLE at once, not GONE, so they keep their
            // layout space. isShown() then reports the menu closed.
            menuContainer.setVisibility(View.INVISIBLE);
            bgView.setVisibility(View.INVISIBLE);
        }
    }
}
