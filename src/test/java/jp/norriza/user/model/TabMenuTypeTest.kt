package jp.norriza.user.model

import jp.norriza.user.model.TabMenuType.CATEGORIES
import jp.norriza.user.model.TabMenuType.HOME
import jp.norriza.user.model.TabMenuType.MESSAGES
import jp.norriza.user.model.TabMenuType.MY_PAGE
import jp.norriza.user.model.TabMenuType.QUOTATIONS
import jp.norriza.user.model.TabMenuType.RESERVATIONS
import org.junit.Assert.assertEquals
import org.junit.Test

class TabMenuTypeTest {

    @Test
    fun quotationsTabAndBadgeOnlyOnceAnOrderExists() {
        assertEquals(listOf(HOME, CATEGORIES, MESSAGES, RESERVATIONS, MY_PAGE), TabMenuType.Companion.tabs(false))
        assertEquals(listOf(HOME, CATEGORIES, MESSAGES, RESERVATIONS, QUOTATIONS, MY_PAGE), TabMenuType.Companion.tabs(true))
        assertEquals(listOf(MESSAGES, RESERVATIONS, MY_PAGE), TabMenuType.Companion.badgeTabs(false))
        assertEquals(listOf(MESSAGES, RESERVATIONS, QUOTATIONS, MY_PAGE), TabMenuType.Companion.badgeTabs(true))
    }
}
