/*
 * Names the call screen's avatar drawable in a class that cannot be instantiated.
 */
package res;

import jp.norriza.user.R;

/** The picture the call screen shows while calling. */
public final class AvatarRes {
    public static final int defaultAvatar = R.drawable.phone_calling_avatar;

    private AvatarRes() {
    }
}
