package com.facebook.login;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for an internal class of the Facebook SDK's login (sign-in is not rebuilt, and the app holds no
 * Facebook sign-in): a login fragment, with its companion (I0) and the step (W0) that unnamed.DialogClickListener's last
 * case runs on a click. Nothing in the build makes one, so that case is never reached.
 */
public class k_2 extends Fragment {
    public static final a_2 I0 = new a_2();

    public static final class a_2 {
    }

    public void W0() {
    }
}
