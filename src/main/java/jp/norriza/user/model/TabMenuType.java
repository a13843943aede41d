/*
 * Defines the app's bottom tabs and what each tab needs: a display title, two int resource values,
 * a fixed position, a relative path and whether login is required. The Companion builds the
 * ordered tab list and the list of tabs that carry badges, choosing the variant with QUOTATIONS
 * when hasOrder is true. Callers pick a list through Companion and then read each constant's
 * properties to build the tab bar.
 */
package jp.norriza.user.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public enum TabMenuType {
    HOME("ホーム"),
    CATEGORIES("カテゴリ"),
    MESSAGES("メッセージ"),
    RESERVATIONS("予約履歴"),
    QUOTATIONS("見積履歴"),
    MY_PAGE("アカウント");

    // =========================
    // Properties
    // =========================

    private static final EnumEntries<TabMenuType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Japanese display label passed in by each constant's declaration; it never changes after
     * construction.
     */
    private final String title;

    TabMenuType(String title) {
        this.title = title;
    }

    public static EnumEntries<TabMenuType> getEntries() {
        return $ENTRIES;
    }

    public final String getTitle() {
        return title;
    }

    // =========================
    // Business Logic
    // =========================

    public final int getIconResId() {
        // HOME has no case here and falls to the default value, as does any constant not listed.
        switch (this) {
            case CATEGORIES:
                return 2131230911;
            case MESSAGES:
                return 2131230917;
            case RESERVATIONS:
                return 2131230926;
            case QUOTATIONS:
                return 2131230924;
            case MY_PAGE:
                return 2131230904;
            default:
                return 2131230915;
        }
    }

    /**
     * Mirrors getIconResId case by case with a separate value per constant, and HOME again takes
     * the default branch.
     */
    public final int getInactiveIconResId() {
        switch (this) {
            case CATEGORIES:
                return 2131230910;
            case MESSAGES:
                return 2131230916;
            case RESERVATIONS:
                return 2131230925;
            case QUOTATIONS:
                return 2131230923;
            case MY_PAGE:
                return 2131230903;
            default:
                return 2131230914;
        }
    }

    /**
     * The numbers match declaration order, but they are spelled out, so reordering the constants
     * does not change them; the default branch cannot be reached while every constant has a case.
     */
    public final int getIndex() {
        switch (this) {
            case HOME:
                return 0;
            case CATEGORIES:
                return 1;
            case MESSAGES:
                return 2;
            case RESERVATIONS:
                return 3;
            case QUOTATIONS:
                return 4;
            case MY_PAGE:
                return 5;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * HOME returns the empty string through the default branch; every other path ends with a
     * slash.
     */
    public final String getPath() {
        switch (this) {
            case CATEGORIES:
                return "category/";
            case MESSAGES:
                return "mypage/inbox/";
            case RESERVATIONS:
                return "mypage/reservations/";
            case QUOTATIONS:
                return "mypage/quotes/";
            case MY_PAGE:
                return "mypage/";
            default:
                return "";
        }
    }

    /**
     * Only HOME and CATEGORIES are open without login; any new constant will require login unless
     * it is added here.
     */
    public final boolean needLogin() {
        return (this != HOME && this != CATEGORIES);
    }

    // =========================
    // Companion Object
    // =========================

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both badge lists are mutable, and badgeTabs returns these shared instances, so a caller
         * that changes a returned list changes it for every later call.
         */
        private static final List<TabMenuType> BADGE_TABS_DEFAULT =
                CollectionsKt.mutableListOf(MESSAGES, RESERVATIONS, MY_PAGE);
        private static final List<TabMenuType> BADGE_TABS_WITH_ORDER =
                CollectionsKt.mutableListOf(MESSAGES, RESERVATIONS, QUOTATIONS, MY_PAGE);

        /**
         * HOME and CATEGORIES are never in either badge list; hasOrder adds only QUOTATIONS.
         */
        public static final List<TabMenuType> badgeTabs(boolean hasOrder) {
            return hasOrder ? BADGE_TABS_WITH_ORDER : BADGE_TABS_DEFAULT;
        }

        /**
         * Read-only list; its order is the order in which the tabs appear.
         */
        private static final List<TabMenuType> DEFAULT =
                CollectionsKt.listOf(HOME, CATEGORIES, MESSAGES, RESERVATIONS, MY_PAGE);

        private static final List<TabMenuType> WITH_ORDER =
                CollectionsKt.listOf(HOME, CATEGORIES, MESSAGES, RESERVATIONS, QUOTATIONS, MY_PAGE);

        /**
         * 見積有効時にタブへの表示が可能
         */
        public static final List<TabMenuType> tabs(boolean hasOrder) {
            // For example, tabs(false) has five entries and skips QUOTATIONS, while tabs(true) has
            // six in declaration order.
            return hasOrder ? WITH_ORDER : DEFAULT;
        }
    }

    /**
     * Single shared instance through which the static list helpers are reached.
     */
    public static final Companion Companion = new Companion(null);
}
