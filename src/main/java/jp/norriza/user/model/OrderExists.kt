package jp.norriza.user.model

data class OrderExists(val isSelected: Boolean)
