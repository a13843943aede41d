/*
 * Holds a minimum version's name and integer code.
 */
package jp.norriza.user.model.about

data class Info(
    val minVersionName: String,
    val minVersionCode: Int
)
