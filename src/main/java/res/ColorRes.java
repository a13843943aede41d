/*
 * Names the phone screens' three colour resources as constants in a class that cannot be
 * instantiated.
 */
package res;

import jp.norriza.user.R;

/** Colours of the phone screens. */
public final class ColorRes {
    public static final int accent = R.color.phone_accent;
    public static final int userBackground = R.color.phone_user_bg;
    public static final int shopBackground = R.color.phone_shop_bg;

    private ColorRes() {
    }
}
