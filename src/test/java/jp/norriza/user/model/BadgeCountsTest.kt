package jp.norriza.user.model

import jp.norriza.user.model.TabMenuType.MESSAGES
import jp.norriza.user.model.TabMenuType.QUOTATIONS
import jp.norriza.user.model.TabMenuType.RESERVATIONS
import org.junit.Assert.assertEquals
import org.junit.Test

class BadgeCountsTest {

    @Test
    fun defaultStatusListsQuotationsUnlit() {
        val none = BadgeCounts(UnreadMessageCount(0), UnreadMessageCount(0), UnreadMessageCount(0))
        assertEquals(listOf(MESSAGES to false, RESERVATIONS to false, QUOTATIONS to false), none.buildBadgeStatus())
        assertEquals(none.buildBadgeStatus(), BadgeCounts.buildDefaultStatus())
    }
}
