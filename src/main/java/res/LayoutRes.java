/*
 * Names the call screen layout and the phone notification layout as resource ids.
 */
package res;

import jp.norriza.user.R;

/** Layouts of the phone screens. */
public final class LayoutRes {
    public static final int phoneActivity = R.layout.phone_activity;
    public static final int notification = R.layout.phone_notification;

    private LayoutRes() {
    }
}
