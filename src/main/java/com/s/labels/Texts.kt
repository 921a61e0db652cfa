/*
 * The label types of the payment-method list: a string resource is a Label, and text that
 * comes with the data (a Luxe asset's name) is a LiteralText.
 */
package com.s.labels

import android.content.Context
import com.pos.common.DisplayText
import com.s.ks.Label

typealias ResourceLabel = Label
typealias ResourceText = Label
typealias SectionHeaderText = Label
typealias AssetLabel = LiteralText

data class LiteralText(val text: String) : DisplayText {
    override fun resolve(context: Context): String = text
}
