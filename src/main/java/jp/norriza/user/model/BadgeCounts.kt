package jp.norriza.user.model

/**
 * The unread counts behind the tab badges. Each status list holds the three badge tabs the counts
 * belong to, QUOTATIONS always among them (the badge stream looks it up).
 */
data class BadgeCounts(
    val message: UnreadMessageCount,
    val reservation: UnreadMessageCount,
    val quote: UnreadMessageCount
) {
    fun buildBadgeStatus(): List<Pair<TabMenuType, Boolean>> = listOf(
        TabMenuType.MESSAGES to (message.count > 0),
        TabMenuType.RESERVATIONS to (reservation.count > 0),
        TabMenuType.QUOTATIONS to (quote.count > 0)
    )

    companion object {
        fun buildDefaultStatus(): List<Pair<TabMenuType, Boolean>> = listOf(
            TabMenuType.MESSAGES to false,
            TabMenuType.RESERVATIONS to false,
            TabMenuType.QUOTATIONS to false
        )
    }
}
