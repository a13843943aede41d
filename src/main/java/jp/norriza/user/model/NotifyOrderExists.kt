package jp.norriza.user.model

/**
 * Tells that an order exists; isSelected is true when it comes from the order thanks page, so the
 * quotations tab is selected.
 */
data class NotifyOrderExists(val isSelected: Boolean = false)
