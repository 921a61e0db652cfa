/*
 * Numbers the kinds of gift card operation for Wire, with a separate void kind for each of
 * activation, reload and cashout; ADAPTER encodes each entry by its value and decodes through
 * fromValue.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

/**
 * The kind of a gift card operation, one per member of GiftCardOperation's operation_details.
 */
enum class GiftCardOperationType(
  override val `value`: Int,
) : WireEnum {
  type_unspecified(0),
  activation(1),
  reload(2),
  cashout(3),
  balance_check(4),
  activation_void(5),
  reload_void(6),
  cashout_void(7),
  ;

  companion object {
    /**
     * type_unspecified is the proto3 identity value that an absent field decodes to.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardOperationType> = object : EnumAdapter<GiftCardOperationType>(
      GiftCardOperationType::class,
      PROTO_3,
      type_unspecified
    ) {
      override fun fromValue(`value`: Int): GiftCardOperationType? = GiftCardOperationType.fromValue(value)
    }

    /**
     * Returns the entry whose value matches: 6 gives reload_void, and any number outside 0 to 7
     * gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): GiftCardOperationType? = entries.firstOrNull { it.value == value }
  }
}
