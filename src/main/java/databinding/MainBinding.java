package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the main layout that MainActivity uses.
 */
public final class MainBinding {
    public final CoordinatorLayout root;
    public final AdView adView;
    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNav;
    public final MaterialButton rewardButton;
    public final TextView updateText;
    public final TextView statusText;
    public final LinearLayout protocolContainer;
    public final LinearLayout loginContainer;
    public final EditText passwordInput;
    public final LinearLayout disconnectedLayout;
    public final LinearLayout connectedLayout;
    public final LinearLayout serverButton;
    public final LinearLayout connectButton;
    public final MaterialButton networkButton;
    public final TextView elapsedTimeText;
    public final TextView elapsedTimeLabel;
    public final TextView remainingTimeText;
    public final MaterialToolbar toolbar;
    public final EditText usernameInput;

    public MainBinding(CoordinatorLayout root, AdView adView, AppBarLayout appBar,
                       BottomNavigationView bottomNav, MaterialButton rewardButton,
                       TextView updateText, TextView statusText, LinearLayout protocolContainer,
                       LinearLayout loginContainer, EditText passwordInput,
                       LinearLayout disconnectedLayout, LinearLayout connectedLayout,
                       LinearLayout serverButton, LinearLayout connectButton,
                       MaterialButton networkButton, TextView elapsedTimeText,
                       TextView elapsedTimeLabel, TextView remainingTimeText,
                       MaterialToolbar toolbar, EditText usernameInput) {
        this.root = root;
        this.adView = adView;
        this.appBar = appBar;
        this.bottomNav = bottomNav;
        this.rewardButton = rewardButton;
        this.updateText = updateText;
        this.statusText = statusText;
        this.protocolContainer = protocolContainer;
        this.loginContainer = loginContainer;
        this.passwordInput = passwordInput;
        this.disconnectedLayout = disconnectedLayout;
        this.connectedLayout = connectedLayout;
        this.serverButton = serverButton;
        this.connectButton = connectButton;
        this.networkButton = networkButton;
        this.elapsedTimeText = elapsedTimeText;
        this.elapsedTimeLabel = elapsedTimeLabel;
        this.remainingTimeText = remainingTimeText;
        this.toolbar = toolbar;
        this.usernameInput = usernameInput;
    }
}
