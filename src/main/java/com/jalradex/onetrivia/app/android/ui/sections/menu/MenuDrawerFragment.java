/*
 * Navigation drawer fragment that shows a guest or user header above one of three menu lists
 * (guest, main, account) in a RecyclerView, choosing by login state and by a header toggle for
 * signed-in users. Lists are built from string-array resources in onCreate and again in onStart,
 * then handed to the adapter by refreshMenu, toggleAccountMenu or the login callbacks. A
 * MenuPresenter loads the challenge count and leaderboard position and pushes them back through
 * the MenuView methods. The host activity has to call setupDrawer and setMenuItemClickListener,
 * because item taps use the listener and account-menu taps close the drawer through the
 * DrawerLayout it supplies. A Facebook login button in the header passes its access token on to
 * the app's LoginManager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.menu.adapter.MenuAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuItemType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.presenter.MenuPresenter;
import com.jalradex.onetrivia.app.android.ui.sections.menu.presenter.MenuView;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.GuestDrawerHeaderView;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.MenuItem2;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.UserDrawerHeaderView;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

public class MenuDrawerFragment extends PermissionBaseFragment implements LoginManager.LoginManagerObserver, MenuView {


    /**
     * The header is only updated while the user menu is active; the guest header ignores profile
     * changes here.
     */
    @Override
    protected void handleProfileUpdatedEvent(ProfileUpdatedEvent event) {
        super.handleProfileUpdatedEvent(event);
        logger.debug("Menu type: " + getMenuType().toString());
        if (getMenuType() == MenuType.USER_MENU) {
            userHeader.setUsername(event.getUpdatedName());
            userHeader.reloadUserPhoto(event.getPhotoUrl());
        }
    }

    /**
     * Only starts a reload; the new count arrives later through showChallengesCount.
     */
    @Override
    protected void handleChallengesCountUpdatedEvent(ChallengesCountUpdatedEvent event) {
        super.handleChallengesCountUpdatedEvent(event);
        presenter.loadChallengeCount();
    }

    /**
     * Position is the RecyclerView child position of the touched row, so it indexes the list
     * currently set on the adapter.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    public interface MenuItemClickListener {
        public void onMenuItemClick(View view, MenuItem2 menuItem, MenuType menuType);
    }

    /**
     * Turns raw touches into tap and long-press callbacks for the row under the finger, using a
     * GestureDetector to tell the two apart.
     */
    static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true on
            // the finger-up of a tap, which is what fires onItemClick below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press over empty space finds no child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The checks short-circuit, so the detector only receives events that land on a row
            // while a listener is set.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildPosition(child));
            }

            // Never intercepts, so the RecyclerView keeps scrolling and its rows still get their
            // own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    private Logger logger = Logger.getLogger(MenuDrawerFragment.class);
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerView;
    private MenuPresenter presenter;
    private CallbackManager callbackManager;
    private RecyclerView menuList;
    private MenuAdapter adapter;
    private boolean isAccountMenuExpanded;
    private MenuItemClickListener menuItemClickListener;
    private List<MenuItem2> mainMenu;
    private List<MenuItem2> accountMenu;
    private List<MenuItem2> guestMenu;
    private GuestDrawerHeaderView guestHeader;
    private UserDrawerHeaderView userHeader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMenuLabels();
        presenter = new MenuPresenter(getLogicActivity(), this);
        presenter.attachView(this);
        presenter.connectGoogleApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Both headers must be looked up first, because setupHeaderListener dereferences
        // userHeader.
        guestHeader = (GuestDrawerHeaderView) view.findViewById(R.id.header_guest_account);
        userHeader = (UserDrawerHeaderView) view.findViewById(R.id.header_user_account);
        setupLoginButton();
        setupHeaderListener();

        menuList = (RecyclerView) view.findViewById(R.id.drawerList);
        // The adapter starts empty; refreshMenu in onResume fills it with the list that matches
        // the login state.
        adapter = new MenuAdapter(getActivity(), new ArrayList<>());
        menuList.setAdapter(adapter);
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuList.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), menuList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips position count minus five, which is the divider in lists built with
                // isAccountMenu set: with 6 labels that is 2 primary items, the divider at index 2
                // and 4 secondary items, so 7 - 5 = 2. In the account menu the divider is only
                // followed by the version label, so it is at count minus two.
                if(position == menuList.getAdapter().getItemCount() - (isAccountMenuExpanded ? 1 : 4) - 1) return; // divider
                // getChildPosition gives a negative value when the row has no adapter position.
                if(position < 0) return;
                // Every other row, including the version label, goes to the listener with the
                // current menu type.
                menuItemClickListener.onMenuItemClick(view, adapter.getItems().get(position), getMenuType());
                // Only account-menu taps close the drawer here. Example with three account labels:
                // the rows are three primary items, the divider at 3 and the version label at 4,
                // so tapping 4 hits the LABEL check and the drawer stays open.
                if(isAccountMenuExpanded) {
                    if(accountMenu.size() <= position) return;
                    if(accountMenu.get(position).getType() == MenuItemType.LABEL) return;
                    drawerLayout.closeDrawer(drawerView);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        // The lists are rebuilt here, but the adapter keeps its old list until refreshMenu runs in
        // onResume.
        super.onStart();
        loadMenuLabels();
        // Paired with removeObserver in onStop, so login callbacks only reach this fragment while
        // it is started.
        Container.getInstance().getLoginManager().addObserver(this);
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        refreshMenu();
        // The chain ends empty if the stored profile, its profile or its photo is null, and the
        // header photo is then left as it is.
        Optional.ofNullable(PreferencesController.get().loadProfile())
            .map(UserLoginResponse::getProfile)
            .map(UserProfile::getPhoto)
                .ifPresent(photoUrl -> {
                    setPhotoUrl(photoUrl);
                });

    }

    @Override
    public void onStop() {
        super.onStop();
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    private void setPhotoUrl(final String photoUrl) {
        userHeader.reloadUserPhoto(photoUrl);
    }

    @Override
    public void loggedInAsGuest() {
        logger.debug("loggedInAsGuest");
        // Both login callbacks rebuild the header and the list; a logout only logs.
        refreshMenu();
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        logger.debug("loggedInAsAuthorizedUser");
        refreshMenu();
    }

    @Override
    public void logoutAsAuthorizedUser() {
        logger.debug("logOutAsAuthorizedUser");
    }

    @Override
    public void onInvalidContentTypeReceived(String contentType) {
        logger.debug("onInvalidContentTypeReceived");
    }

    // With isAccountMenu set, the last four labels go below the divider as secondary items.
    public List<MenuItem2> buildMenuItems(String[] menuItemLabels, boolean isAccountMenu) {
        // A divider is always added, even when no secondary items follow it.
        List<MenuItem2> menuItems = new ArrayList<>();
        // With isAccountMenu set and fewer than four labels, menuSize is negative: the first loop
        // does nothing and the second starts at a negative index and throws
        // ArrayIndexOutOfBoundsException.
        int menuSize = isAccountMenu ? menuItemLabels.length - 4 : menuItemLabels.length;
        for (int i = 0; i < menuSize; i++) {
            MenuItem2 item = new MenuItem2();
            item.setTitle(menuItemLabels[i]);
            item.setType(MenuItemType.PRIMARY);
            menuItems.add(item);
        }
        menuItems.add(new MenuItem2(null, MenuItemType.DIVIDER));
        if (isAccountMenu) {
            for (int i = menuSize; i < menuItemLabels.length; i++) {
                menuItems.add(new MenuItem2(menuItemLabels[i], MenuItemType.SECONDARY));
            }
        }
        Logger.info(MenuDrawerFragment.class, "Nav drawer items: " + menuItems);
        return menuItems;
    }

    /**
     * Needs an attached activity for getActivity. The guest and main lists are built with the
     * secondary split, while the account list puts every label as primary, then the divider, then
     * the app version as a LABEL row.
     */
    public void loadMenuLabels() {
        String[] guestMenuLabels = getActivity().getResources().getStringArray(R.array.menu_guest_labels);
        String[] mainMenuLabels = getActivity().getResources().getStringArray(R.array.menu_user_labels);
        String[] accountMenuLabels = getActivity().getResources().getStringArray(R.array.menu_user_account_labels);

        guestMenu = buildMenuItems(guestMenuLabels, true);
        mainMenu = buildMenuItems(mainMenuLabels, true);
        accountMenu = buildMenuItems(accountMenuLabels, false);
        accountMenu.add(new MenuItem2(GroupQuizApplication.getAppVersion(), MenuItemType.LABEL));
    }

    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The drawer view is looked up in the activity, not in this fragment's view, and is what
        // closeDrawer later closes.
        this.drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.bringToFront();
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Coin rewards are reloaded only once shop items have loaded; the presenter
                // refresh runs on every open.
                if(ShopItemsManager.getInstance().isLoaded()) {
                    RewardAdManager.getInstance().reloadNextCoins();
                }
                presenter.refresh();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer opens: slideOffset runs from 0 to 1, so alpha
                // goes from 1 to 0.5, and a half-open drawer at 0.5 gives 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        // setDrawerListener replaces any listener set earlier, so the toggle is the only one
        // notified.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // Posted so syncState runs after the layout pass, when the drawer's open or closed state
        // is settled and the toggle icon can match it.
        this.drawerLayout.post(MenuDrawerFragment.this::syncDrawerState);
    }

    final void syncDrawerState() {
        drawerToggle.syncState();
    }

    public void setMenuItemClickListener(final MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void refreshMenu() {
        // Signed-in users get the main or account list depending on the toggle, and the stored
        // profile feeds the user header.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            guestHeader.setVisibility(View.GONE);
            userHeader.setVisibility(View.VISIBLE);
            if (isAccountMenuExpanded) {
                adapter.setItems(accountMenu);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(mainMenu);
                adapter.notifyDataSetChanged();
            }
            UserProfile userProfile = PreferencesController.get().loadProfile().getProfile();
            logger.debug("User logged in. Profile: " + userProfile);
            userHeader.setData(userProfile);
        } else {
            guestHeader.setVisibility(View.VISIBLE);
            userHeader.setVisibility(View.GONE);
            // Reset so that the next sign-in starts on the main list, not the account list.
            isAccountMenuExpanded = false;
            adapter.setItems(guestMenu);
            adapter.notifyDataSetChanged();
            // The guest branch fills the header only when a profile has been stored.
            if (PreferencesController.get().loadProfile() != null) {
                UserProfile userProfile = PreferencesController.get().loadProfile().getProfile();
                logger.debug("+++ Guest logged in. Profile: " + userProfile);
                guestHeader.setData(userProfile);
            }
        }
    }

    private void setupLoginButton() {
        LoginButton loginButton = LoginManager.createLoginButton(getLogicActivity());
        // Ties the button to this fragment so the Facebook SDK starts its login flow from it.
        loginButton.setFragment(this);
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Cancel is ignored and errors are only logged; only a success moves on to
                        // the app login.
                        handleLoginResult(loginResult);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        logger.error(exception.getMessage());
                    }
                });
    }

    public void setupHeaderListener() {
        // The user header's switcher is the only caller of the menu toggle inside this class.
        userHeader.setListener(this::onMenuSwitcherClick);
    }

    final void onMenuSwitcherClick() {
        logger.debug("onMenuSwitcherClick isAccountMenuExpanded: " + isAccountMenuExpanded);
        toggleAccountMenu();
    }

    /**
     * Flips between the main and account lists without checking the login state; refreshMenu shows
     * the guest list again for guests.
     */
    public void toggleAccountMenu() {
        if (isAccountMenuExpanded) {
            isAccountMenuExpanded = false;
            adapter.setItems(mainMenu);
            adapter.notifyDataSetChanged();
        } else {
            isAccountMenuExpanded = true;
            adapter.setItems(accountMenu);
            adapter.notifyDataSetChanged();
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    private void handleLoginResult(LoginResult loginResult) {
        logger.debug("FB login result granted perms: " + loginResult.getRecentlyGrantedPermissions());
        // The Facebook token is wrapped as credentials; on success loggedInAsAuthorizedUser
        // arrives while the observer is registered.
        AuthCredentials credentials = new AuthCredentials(loginResult.getAccessToken().getToken());
        Container.getInstance().getLoginManager().loginAsAuthorizedUser(getLogicActivity(), credentials, false, LoginManager.AuthorizationType.FACEBOOK);
    }

    public MenuType getMenuType() {
        // Guests always get GUEST_MENU; the account flag is only recorded on USER_MENU.
        MenuType menuType = MenuType.GUEST_MENU;
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            menuType = MenuType.USER_MENU;
            // Enum constants are shared instances, so this flag stays on USER_MENU for every
            // holder until the next call.
            menuType.setIsAccountExpanded(isAccountMenuExpanded);
        }
        return menuType;
    }

    @Override
    public void showLeaderboardPosition(final int messagesCount) {
        // The presenter's value is shown as the header's leaderboard position.
        userHeader.setLeaderboardPosition(messagesCount);
    }

    @Override
    public void showChallengesCount(final int pendingCount) {
        if (pendingCount > 0) {
            // Index 1 of the main list carries the badge; a count of zero or less clears it with
            // null. The adapter is notified even when the account list is the one shown.
            mainMenu.get(1).setCount(pendingCount);
        } else {
            mainMenu.get(1).setCount(null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told whether this fragment is retained across configuration changes as
        // it detaches.
        presenter.detachView2(getRetainInstance());
    }
}
